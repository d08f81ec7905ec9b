package com.syverex.SmoreApp.adapters

/**
 * Clicks in the lockscreen's news list: an article, or the row asking for more news.
 */
interface LockscreenNewsItemClickListener : NewsItemClickListener {
    fun moreNewsClicked()
}
