/*
 * Adds a loyalty line to the plain earn row, filled from the offers LiveData for the current
 * user's uuid and observed through a listener that observeWhileAttached returns. Each bind removes
 * and detaches the previous listener before it registers a new one. The row is shown only while
 * the latest resource is a Success and is hidden for any other state.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.valnevio.livedata.Resource
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.livedata.loyalty.LoyaltyRepository
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

class ExtendedEarnItemViewHolder(itemView: View) : EarnItemViewHolder(itemView) {
    val loyalty: TextView = itemView.findViewById(R.id.earn_item_loyalty)
    private var attachListener: View.OnAttachStateChangeListener? = null

    override fun bind(earnType: EarnTypes) {
        super.bind(earnType)

        // A rebind (also while attached, after notifyDataSetChanged) replaces the previous observer.
        attachListener?.let { itemView.removeOnAttachStateChangeListener(it); it.onViewDetachedFromWindow(itemView) }
        attachListener = itemView.observeWhileAttached(LoyaltyRepository.getInstance().getOffersResponseLiveData(Smore.getInstance().userIdentity.uuid), Observer { resource ->
            if (resource is Resource.Success) {
                val data = resource.data?.data
                val curStreak: Int? = data?.app?.current_streak
                val length: Int? = data?.app?.length
                // Either value is null when the response has no app block, and it goes into the
                // format string unchanged.
                loyalty.text = Smore.getInstance().getString(R.string.earn_loyalty, curStreak, length)
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
            }
        })
    }

}
