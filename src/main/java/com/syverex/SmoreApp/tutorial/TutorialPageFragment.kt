/*
 * Inflates one tutorial page, choosing its layout from the one-based page number in its arguments.
 * It also wires the page's close button to finish the hosting activity.
 */
package com.syverex.SmoreApp.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.eltedex.flowstack.FlowFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.R

const val PAGE_NUMBER = "page_number"

class TutorialPageFragment : FlowFragment() {
    /**
     * -1 marks a missing page number; it stays -1 when arguments are null or empty or lack the
     * key.
     */
    private var pageNumber = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (arguments != null && !requireArguments().isEmpty) {
            pageNumber = requireArguments().getInt(PAGE_NUMBER, pageNumber)
        }
        return inflater.inflate(getLayout(), container, false)
    }

    private fun getLayout(): Int {
        // Without a page number the activity is asked to finish, but a layout is still returned:
        // -1 falls through to the fourth page layout.
        if (pageNumber == -1) requireActivity().finish()
        FirebaseCrashlytics.getInstance().log("TutorialPageFragment: $pageNumber")
        val layout: Int = when (pageNumber) {
            1 -> R.layout.tutorial_first_page
            2 -> R.layout.tutorial_second_page
            3 -> R.layout.tutorial_third_page
            else -> R.layout.tutorial_fourth_page
        }
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close_x_button)
            .setOnClickListener { requireActivity().finish() }
    }
}
