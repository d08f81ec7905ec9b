/*
 * Callback a search result row calls with the tapped channel.
 */
package com.syverex.SmoreApp.adapters

import com.pelnotra.data.StingrayChannel

interface SearchItemClickListener {
    fun onSearchItemClicked(channel: StingrayChannel)
}
