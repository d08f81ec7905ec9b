/*
 * Status row for recommended apps that shows a spinner with a loading message while loading, or,
 * with no spinner, a message that there are no apps.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

/**
 * View to tell the user that recommended apps are either loading or there weren't any
 */
class RecommendedAppsStatus(
    view: View
) : RecyclerView.ViewHolder(view) {
    val status: TextView = view.findViewById(R.id.status)
    val loading: ProgressBar = view.findViewById(R.id.loading)

    fun bind(isLoading: Boolean) {
        // isVisible set to false makes the spinner GONE, so it takes no space beside the text.
        loading.isVisible = isLoading
        // The message comes from the Smore singleton rather than the view's context; isLoading
        // alone chooses which of the two strings is shown.
        status.text = Smore.getInstance().getString(
            if (isLoading) {
                R.string.recommended_apps_loading
            } else {
                R.string.recommended_no_apps
            }
        )
    }
}
