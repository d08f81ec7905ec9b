/*
 * Header holder for channel-name matches that sets the channel search image and the channels title
 * when it is created.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.view.View
import com.syverex.SmoreApp.R

class PartialSearchResultsByChannelNameHeaderViewHolder(itemView: View, context: Context) : PartialSearchResultsHeaderViewHolder(itemView, context) {

    init {
        setImage(R.drawable.channel_search_image)
        setTitle(R.string.channels)
    }
}
