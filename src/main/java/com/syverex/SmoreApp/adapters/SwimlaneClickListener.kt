/*
 * Callbacks for a swimlane: one for its view-all action, one for a tapped item along with its
 * type.
 */
package com.syverex.SmoreApp.adapters

import com.pelnotra.data.Swimlane
import com.pelnotra.data.SwimlaneItem
import com.pelnotra.data.SwimlaneType

interface SwimlaneClickListener {
    fun onViewAllClicked(swimlane: Swimlane)
    fun onItemClicked(type: SwimlaneType, item: SwimlaneItem)
}
