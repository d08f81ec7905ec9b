/*
 * Fills an earn-method row with the title, description and icon from EarnTypes.data(), and makes a
 * tap on the row call the type's own clickAndShowAdIfNeeded. It is open so that subclasses can
 * override bind.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

open class EarnItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title : TextView = itemView.findViewById(R.id.earn_item_title)
    val description : TextView = itemView.findViewById(R.id.earn_item_description)
    val icon : ImageView = itemView.findViewById(R.id.earn_item_icon)
    open fun bind(earnType: EarnTypes){
        earnType.data().let {
            title.text = it.title
            description.text = it.description
            icon.setImageResource(it.icon)
        }


        // The row view is passed along, which lets the earn type act from the tapped view's
        // context.
        itemView.setOnClickListener {
            earnType.clickAndShowAdIfNeeded(itemView)
        }

        // The padding comes from the app-wide Smore resources and is applied equally on all four
        // sides of the icon.
        Smore.getInstance().resources.getDimensionPixelSize(R.dimen.margin_short)
            .let {
                icon.setPadding(it, it, it, it)
            }
    }
}
