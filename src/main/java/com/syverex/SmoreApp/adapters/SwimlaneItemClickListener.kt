/*
 * Callback that receives the swimlane item the user tapped.
 */
package com.syverex.SmoreApp.adapters

import com.pelnotra.data.SwimlaneItem

interface SwimlaneItemClickListener {
    fun onItemClick(item: SwimlaneItem)
}
