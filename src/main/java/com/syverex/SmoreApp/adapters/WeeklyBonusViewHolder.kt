/*
 * Shows the recommended-apps loyalty row. Its title and description are fixed from
 * EarnTypes.RecommendedAppsLoyalty, and its streak line comes from the current user's loyalty
 * offers. All of this happens once, in init, with no bind step. The row is hidden when there is no
 * user identity or uuid; otherwise its visibility follows the offers LiveData.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.Resource
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.livedata.loyalty.LoyaltyRepository
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

internal class WeeklyBonusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.earn_item_title)
    val description: TextView = itemView.findViewById(R.id.earn_item_description)
    val loyalty: TextView = itemView.findViewById(R.id.earn_item_loyalty)

    init {
        val earnTypes = EarnTypes.RecommendedAppsLoyalty
        title.text = earnTypes.data().title
        description.text = earnTypes.data().description
        // userIdentity is checked first, so its uuid is read only when the identity exists.
        if (Smore.getInstance().userIdentity == null || Smore.getInstance().userIdentity.uuid == null) {
            itemView.visibility = View.GONE
        } else {
            val offersResponse = LoyaltyRepository.getInstance().getOffersResponseLiveData(
                Smore.getInstance().userIdentity.uuid
            )
            // The observation is registered through itemView.observeWhileAttached rather than
            // through a lifecycle owner.
            itemView.observeWhileAttached(offersResponse, Observer { resource ->
                if (resource is Resource.Success) {
                    val apiName = resource.data?.data?.app
                    // current_streak and length fill the earn_loyalty format; either may be null
                    // when the response carries no app data.
                    loyalty.text = Smore.getInstance().getString(
                        R.string.earn_loyalty,
                        apiName?.current_streak,
                        apiName?.length
                    )
                    itemView.visibility = View.VISIBLE
                } else {
                    itemView.visibility = View.GONE
                }
            })
        }
    }
}
