/*
 * Callback for a tap on an item in the full swimlane list, passed as a channel.
 */
package com.syverex.SmoreApp.adapters

import com.pelnotra.data.StingrayChannel

interface SwimlaneFullListClickListener {
    fun onItemClick(channel: StingrayChannel)
}
