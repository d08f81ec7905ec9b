/*
 * A view holder with no behavior of its own, used only to wrap the given row view.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
