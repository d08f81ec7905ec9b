/*
 * Builds the onboarding pages once, from three parallel resource arrays, and binds each page to a
 * view for the pager. Construction reads the title, description and image at each index into an
 * OnBoardingRepresentable. onCreateViewHolder inflates the page layout, onBindViewHolder fills it,
 * and the item count is the list size, which the activity uses to detect its last page.
 */
package com.syverex.SmoreApp.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.OnboardingViewpagerItemBinding

class OnboardingAdapter(private val context: Context) : RecyclerView.Adapter<OnboardingAdapter.ViewHolder>() {

   /**
    * Filled once in init and never rebuilt, so the pages stay as they were when the adapter was
    * created.
    */
   val onboardingList: List<OnBoardingRepresentable>

    init {
        onboardingList = getOnboardingItemList()
    }

    private fun getOnboardingItemList(): List<OnBoardingRepresentable> {
        val resources = context.resources
        val onboardingTitles = resources.obtainTypedArray(R.array.newOnboardingTitles)
        val onboardingDescription = resources.obtainTypedArray(R.array.newOnboardingDescriptions)
        val onboardingImages = resources.obtainTypedArray(R.array.newOnboardingImages)

        val onboardingList = mutableListOf<OnBoardingRepresentable>()
        // The image array's length sets the page count. Titles and descriptions are read at the
        // same index, so those arrays are expected to have at least as many entries, and any
        // extras are ignored.
        for (i in 0 until onboardingImages.length()) {
            onboardingList.add(
                OnBoardingRepresentable(
                    onboardingImages.getDrawable(i),
                    onboardingTitles.getString(i),
                    onboardingDescription.getString(i)
                )
            )
        }

        // Every value is read before these calls, because a TypedArray must not be used after
        // recycle.
        onboardingTitles.recycle()
        onboardingDescription.recycle()
        onboardingImages.recycle()

        return onboardingList
    }

    class ViewHolder(val binding: OnboardingViewpagerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingAdapter.ViewHolder {
        /**
         * The inflated view is not attached here because the RecyclerView adds it to the parent
         * itself.
         */
        val binding = OnboardingViewpagerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnboardingAdapter.ViewHolder, position: Int) {
        val onBoardingRepresentable = onboardingList.get(position)

        holder.binding.apply {
            onboardingImage.setImageDrawable(onBoardingRepresentable.image)
            onboardingTitle.setText(onBoardingRepresentable.title)
            onboardingDescription.text = onBoardingRepresentable.description
        }
    }

    override fun getItemCount(): Int {
        // Drives both the number of pager pages and the activity's last-page checks.
        return onboardingList.size
    }

}
