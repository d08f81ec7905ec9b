/*
 * Exposes shop offers as LiveData and opens an offer's URL through a web intent, with a lazily
 * created shared instance over the default OffersRepository. Offers follow the identity: each new
 * identity swaps in the repository's stream for that uuid.
 */
package com.syverex.SmoreApp.shop

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.valnevio.livedata.Resource
import com.valnevio.livedata.offers.Offer
import com.valnevio.livedata.offers.OffersData
import com.valnevio.livedata.offers.OffersRepository
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.livedata.identity

class ShopOffersHelper(
    private val offersRepository: OffersRepository
) {

    fun getShopOffers(): LiveData<Resource<OffersData>> {
        return identity().switchMap { identity ->

            offersRepository.getOffersResponseLiveData(identity.uuid).map { offersResponse ->
                val offersData: OffersData? = offersResponse.data?.data

                // Rewraps the repository state with only the inner offers data, so a Success may
                // carry null data; any other state is shown as Loading.
                when (offersResponse) {
                    is Resource.Loading -> Resource.Loading(offersData)
                    is Resource.Success -> Resource.Success(offersData)
                    is Resource.Error -> Resource.Error(offersData, offersResponse.error)
                    else -> Resource.Loading(offersData)
                }
            }
        }
    }

    fun openLink(activity: Activity?, offer: Offer) {
        // A null activity makes this a no-op.
        activity?.run {
            val ntLink = Util.getWebIntent(this, Uri.parse(offer.url))
            startActivity(ntLink)
        }
    }

    companion object {
        val instance: ShopOffersHelper by lazy {
            ShopOffersHelper(OffersRepository.getInstance())
        }
    }
}
