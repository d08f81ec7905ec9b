package com.valnevio.ads.helpers

import android.util.Log

/**
 * The SDK's logger: messages go to every planted tree, and nothing is logged until one is planted
 * (enableTestMode plants a DebugTree). A tag set with tag() applies to the next message only.
 */
class AdmixesLogger private constructor() {

    abstract class Tree {
        private val explicitTag = ThreadLocal<String>()

        internal fun setTag(tag: String) = explicitTag.set(tag)

        private fun takeTag(): String? = explicitTag.get()?.also { explicitTag.remove() }

        protected open fun defaultTag(): String? = null

        open fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, *args)
        open fun v(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, t, message, *args)
        open fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)
        open fun d(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, *args)
        open fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null)
        open fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)
        open fun i(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, *args)
        open fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)
        open fun w(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, *args)
        open fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)
        open fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, *args)
        open fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)
        open fun log(priority: Int, message: String?, vararg args: Any?) = prepareLog(priority, null, message, *args)

        private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            val tag = takeTag() ?: defaultTag()
            var text = message ?: ""
            if (args.isNotEmpty() && text.isNotEmpty()) text = text.format(*args)
            if (t != null) text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
            log(priority, tag, text, t)
        }

        protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    /**
     * Logs to logcat, tagged with the calling class unless a tag was given.
     */
    open class DebugTree : Tree() {
        override fun defaultTag(): String? = Throwable().stackTrace
            .firstOrNull { !it.className.startsWith(AdmixesLogger::class.java.name) }
            ?.className?.substringAfterLast('.')?.substringBefore('$')

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Log.println(priority, tag, message)
        }
    }

    companion object Forest : Tree() {
        @Volatile
        private var trees: Array<Tree> = emptyArray()

        fun plant(tree: Tree) {
            require(tree !== this) { "Cannot plant the Forest into itself." }
            synchronized(this) { trees += tree }
        }

        fun uprootAll() {
            synchronized(this) { trees = emptyArray() }
        }

        /**
         * Sets a tag for the next message on every planted tree.
         */
        fun tag(tag: String): Tree {
            trees.forEach { it.setTag(tag) }
            return this
        }

        override fun v(message: String?, vararg args: Any?) = trees.forEach { it.v(message, *args) }
        override fun v(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.v(t, message, *args) }
        override fun d(message: String?, vararg args: Any?) = trees.forEach { it.d(message, *args) }
        override fun d(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.d(t, message, *args) }
        override fun d(t: Throwable?) = trees.forEach { it.d(t) }
        override fun i(message: String?, vararg args: Any?) = trees.forEach { it.i(message, *args) }
        override fun i(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.i(t, message, *args) }
        override fun w(message: String?, vararg args: Any?) = trees.forEach { it.w(message, *args) }
        override fun w(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.w(t, message, *args) }
        override fun e(message: String?, vararg args: Any?) = trees.forEach { it.e(message, *args) }
        override fun e(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.e(t, message, *args) }
        override fun e(t: Throwable?) = trees.forEach { it.e(t) }
        override fun log(priority: Int, message: String?, vararg args: Any?) = trees.forEach { it.log(priority, message, *args) }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            throw AssertionError()
        }
    }
}
