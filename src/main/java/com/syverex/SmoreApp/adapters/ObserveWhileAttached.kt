package com.syverex.SmoreApp.adapters

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes liveData while this view is attached to a window (at once when it already is) and stops on detach, so a
 * list row holds no observer once it is gone. The returned listener is what a rebind removes.
 */
internal fun <T> View.observeWhileAttached(liveData: LiveData<T>, observer: Observer<T>): View.OnAttachStateChangeListener =
    object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            liveData.observeForever(observer)
        }

        override fun onViewDetachedFromWindow(v: View) {
            liveData.removeObserver(observer)
        }
    }.also {
        addOnAttachStateChangeListener(it)
        if (isAttachedToWindow) it.onViewAttachedToWindow(this)
    }
