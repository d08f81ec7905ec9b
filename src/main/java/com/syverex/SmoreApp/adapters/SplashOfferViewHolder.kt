package com.syverex.SmoreApp.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that displays a splash offer.
 */
internal class SplashOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
