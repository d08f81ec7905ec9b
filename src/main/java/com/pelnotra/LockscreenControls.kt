package com.pelnotra

import android.content.Context
import android.util.AttributeSet

/**
 * Control strip of the lock screen and the full-screen player: play, pause, next, share and the
 * track's metadata, wired to its views once inflated.
 */
class LockscreenControls(context: Context, attrs: AttributeSet) : BaseMediaControls(context, attrs) {

    override fun init(attrs: AttributeSet?, defStyle: Int) {
        super.init(attrs, defStyle)
        initFields()
    }
}
