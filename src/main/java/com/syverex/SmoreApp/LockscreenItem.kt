package com.syverex.SmoreApp

/**
 * One button of the lockscreen's bottom bar, with the panel it opens.
 */
interface LockscreenItem {
    /** Adds the button (and its panel) to the lockscreen; may keep running to follow its data. */
    suspend fun render(icons: AbstractLockscreenIcons)

    /** Closes the item's panel. */
    fun hide()
}
