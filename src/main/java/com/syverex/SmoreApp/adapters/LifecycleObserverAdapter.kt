/*
 * Wraps a one-argument Kotlin function as a LiveData Observer, and bases equality on the wrapped
 * function so separate wrappers around the same lambda compare equal.
 */
package com.syverex.SmoreApp.adapters

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter (
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Any other Observer that is also a FunctionAdapter compares equal when its delegate matches,
     * whatever its class.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            functionDelegate == other.functionDelegate
        else
            false
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
