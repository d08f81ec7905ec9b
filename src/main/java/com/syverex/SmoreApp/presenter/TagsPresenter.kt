/*
 * Asks StingrayChannelsHelper for the child tags of a parent tag code and drives TagsFragment from
 * the resulting LiveData. Each emitted result is checked separately for success, loading and
 * error, so the fragment shows tags, a loading state or an error.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.livedata.isError
import com.valnevio.livedata.isLoading
import com.valnevio.livedata.isSuccessful
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.TagsFragment
import java.util.Locale

class TagsPresenter(model: AppUser, ui: TagsFragment)
    : FlowPresenter<AppUser, TagsFragment>(model, ui) {

    fun getTags(parentTagCode: String) {
        // The code is uppercased with Locale.ROOT so the result does not depend on the device
        // language.
        StingrayChannelsHelper.instance.getTags(parentTagCode.uppercase(Locale.ROOT), 3)
            .observe(ui.viewLifecycleOwner) {
                if (it.isSuccessful()) {
                    val newTags = it.data
                    // A successful but empty or null list leaves the fragment's current tags
                    // unchanged.
                    if (!newTags.isNullOrEmpty()) {
                        ui.setTags(newTags)
                    }
                }
                if (it.isLoading()) {
                    ui.showLoading()
                }
                if (it.isError()) {
                    ui.showError()
                }
            }
    }
}
