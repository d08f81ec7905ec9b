/*
 * Shows a swipeable onboarding pager whose pages come from OnboardingAdapter, with a tab strip
 * that only marks the current page. A page-change callback relabels the button on the last page.
 * The button's click handler moves one page forward, or finishes the activity from the last page.
 * The layout is drawn edge to edge, so an insets listener adds bottom padding to keep content
 * above the gesture area.
 */
package com.syverex.SmoreApp.onboarding

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.ActivityNewOnboardingBinding

class NewOnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNewOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the layout draw behind the system bars; the insets listener at the end of onCreate
        // restores space at the bottom.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        super.onCreate(savedInstanceState)
        binding = ActivityNewOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val onboardingAdapter = OnboardingAdapter(this)
        binding.onboardingViewPager.adapter = onboardingAdapter
        // Keeps up to five pages on each side of the current one alive, so nearby pages are not
        // recreated while swiping.
        binding.onboardingViewPager.setOffscreenPageLimit(5)
        // Tabs act only as page indicators, so they need no configuration
        TabLayoutMediator(binding.onboardingTabLayout, binding.onboardingViewPager
        ) { tab: TabLayout.Tab, position: Int -> }.attach()

        binding.onboardingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With four pages, selecting index 3 shows the done label, and moving back to
                // index 2 restores the next label.
                if (position == onboardingAdapter.itemCount - 1) {
                    binding.buttonNext.setText(R.string.done)
                } else {
                    binding.buttonNext.setText(R.string.next_button)
                }
            }
        })
        // With four pages, a click on index 3 gives 3 + 1 == 4 and finishes; any earlier index
        // scrolls smoothly to the next page.
        binding.buttonNext.setOnClickListener { v: View? ->
            if (binding.onboardingViewPager.currentItem + 1 == onboardingAdapter.itemCount) {
                finish()
            } else {
                binding.onboardingViewPager.setCurrentItem(
                    binding.onboardingViewPager.currentItem + 1, true
                )
            }
        }
        // Keep content clear of the system gesture area at the bottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
            // Only bottom padding is applied, and the other three sides are set to zero.
            v.setPadding(
                0, 0, 0, insets.bottom
            )
            // Consuming the insets stops them from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }
    }
}
