/*
 * Shows the user's total points in a list header. A tap on the wrapper resets FlowStack navigation
 * so FeedFragment is the root and HowToEarnFragment is on top. The click listener is set once in
 * init, while bind only updates the number.
 */
package com.syverex.SmoreApp.adapters

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.FeedFragment
import com.syverex.SmoreApp.fragments.HowToEarnFragment

@StabilityInferred(parameters = 0)
class TopScoreViewHolder(itemView: View, activity: Activity) : RecyclerView.ViewHolder(itemView) {
    val pointsTV: TextView

    init {
        // The listener captures the activity constructor argument, which is not kept as a field.
        itemView.findViewById<LinearLayout>(R.id.wrapper)
            .setOnClickListener { view: View? ->
                FlowStack.goToAndResetRoot(
                    activity,
                    FeedFragment.newInstance(),
                    HowToEarnFragment.newInstance()
                )
            }

        pointsTV = itemView.findViewById<TextView>(R.id.earn_total_points)
    }

    fun bind(points: Int) {
        // The Int is converted to a String first, because TextView.setText(Int) would treat the
        // number as a string resource id.
        pointsTV.setText(points.toString())
    }
}
