/*
 * Feeds a grid of high-value earn types taken from Earn.getHighValueItems. The list is first
 * loaded with animations off. refresh refills the same list with the flag it is given and redraws
 * every cell.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.Earn
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R

internal class WaysToEarnAdapter : RecyclerView.Adapter<WaysToEarnViewHolder>() {
    /**
     * A mutable copy, so refresh can clear and refill this list in place.
     */
    private val waysToEarn: MutableList<EarnTypes> = Earn.getHighValueItems(false).toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaysToEarnViewHolder {
        return WaysToEarnViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_grid_way_to_earn, parent, false)
        )
    }

    override fun onBindViewHolder(holder: WaysToEarnViewHolder, position: Int) {
        holder.bind(waysToEarn[position])
    }

    override fun getItemCount(): Int {
        return waysToEarn.size
    }

    fun refresh(animations: Boolean) {
        waysToEarn.clear()
        waysToEarn.addAll(Earn.getHighValueItems(animations))
        // The whole list is replaced, so no item-level change notices apply and every cell is
        // rebound.
        notifyDataSetChanged()
    }
}
