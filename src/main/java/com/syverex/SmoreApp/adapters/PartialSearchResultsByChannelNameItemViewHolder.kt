/*
 * Item holder for channel-name matches. It renders the channel name as HTML, wraps each keyword
 * match in a bold coloured span, and attaches the inherited click handling.
 */
package com.syverex.SmoreApp.adapters

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import com.syverex.SmoreApp.R
import com.pelnotra.data.StingrayChannel

class PartialSearchResultsByChannelNameItemViewHolder(itemView: View) : PartialSearchResultsItemViewHolder(itemView) {

    fun bind(item: StingrayChannel, searchKeyword:String?, searchItemClickListener: SearchItemClickListener) {
        val textView = itemView.findViewById<TextView>(R.id.text_view)
        var text = item.name
        // With a null keyword, the name still goes through fromHtml but with no markup added.
        if (searchKeyword != null) {
            // The match ignores case. Each match is replaced with searchKeyword.capitalizeWords(),
            // so the highlighted text takes that casing, not the name's.
            text = text.replace(searchKeyword, "<b><span style=\"color:#2EA8EC;\">" + searchKeyword.capitalizeWords() + "</span></b>", true)
        }


        // The fromHtml overload that takes flags exists only from API 24 (N), so older devices use
        // the single-argument form.
        val htmlText = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)} else  {Html.fromHtml(text)}

        textView.text = htmlText
        addClickFunctionToChannel(item, searchItemClickListener)
    }


}
