/*
 * Shows the data-download confirmation layout; its Done button makes a new AbstractHomeFragment
 * the FlowStack root instead of going back one step.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.presenter.SettingsPresenter

class DataDownloadConfirmationFragment : SmoreFragment() {

    /**
     * Built in newInstance from the current app user and this fragment, so it exists only when the
     * fragment was created through newInstance.
     */
    @State lateinit var presenter: SettingsPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_data_download_confirmation, container, false)

        view.findViewById<View>(R.id.fragment_data_download_confirmation_done)
            .setOnClickListener {
                // A new home instance is built on each click, and it replaces the current stack.
                FlowStack.setRoot(AbstractHomeFragment.newInstance())
            }

        return view
    }

    companion object {

        @JvmStatic
        fun newInstance(): DataDownloadConfirmationFragment =
            DataDownloadConfirmationFragment().apply {
                presenter = SettingsPresenter(Smore.getInstance().appUser, this)
            }
    }
}
