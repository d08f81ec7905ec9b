package com.syverex.SmoreApp.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that displays a shop more view
 */
internal class ShopMoreViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView)
