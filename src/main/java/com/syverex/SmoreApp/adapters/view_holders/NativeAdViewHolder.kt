/*
 * Holds the FrameLayout that serves as the RecyclerView item for native ads.
 */
package com.syverex.SmoreApp.adapters.view_holders

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class NativeAdViewHolder(
    var root: FrameLayout,
) : RecyclerView.ViewHolder(root)
