/*
 * Shows a four-page swipeable tutorial with tab dots, a Next/Finish button and an animated
 * background color per page. A page change from a swipe, the button or a back press reaches the
 * page callback. That callback updates the button label and fades the background from the previous
 * page's color to the new one. Next advances until the last page, where it closes the activity.
 * Back steps to the previous page and leaves only from the first. The companion picks between this
 * tutorial and the new onboarding screen from a boolean resource.
 */
package com.syverex.SmoreApp.tutorial

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.onboarding.NewOnboardingActivity

class TutorialActivity : FragmentActivity() {

    private lateinit var viewPager: ViewPager2
    /**
     * Index whose color the next fade starts from; it is updated on each fade, so a jump from page
     * 1 to page 3 fades color 1 into color 3.
     */
    var previousPageNumber = 0

    companion object {
        fun launchOnboardingActivity(activity: Activity) {
            // The choice depends on the newOnboardingEnabled boolean resource, which can differ
            // per resource qualifier.
            if (activity.resources.getBoolean(R.bool.newOnboardingEnabled)) {
                val intent = Intent(activity, NewOnboardingActivity::class.java)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, TutorialActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tutorial_activity_layout)

        viewPager = findViewById(R.id.pager)

        //ViewPager2 Setup
        val pagerAdapter = ScreenSlidePagerAdapter(this)
        viewPager.adapter = pagerAdapter

        //Tab Dots Setup
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // The tab configuration is empty, so the tabs act only as position dots kept in sync with
        // the pager.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { _, _ -> }
        tabLayoutMediator.attach()

        //Setup change color of page
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeNextButtonText(position)
                changePageColor(position)
            }
        })

        findViewById<LinearLayout>(R.id.tutorial_next_button).setOnClickListener {
            // Index 3 is the last of the four pages, so Next there finishes the activity.
            if (viewPager.currentItem == 3) {
                finish()
            } else {
                // Changing currentItem also triggers onPageSelected, which updates the text and
                // color; the explicit text call repeats that update.
                viewPager.currentItem += 1
                changeNextButtonText(viewPager.currentItem)
            }
        }
    }

    //Detect back press, and then redirect to previous page
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // On the first page, back uses the default behaviour and closes the activity; elsewhere it
        // moves one page left.
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem -= 1
            changeNextButtonText(viewPager.currentItem)
        }
    }

    //Change Next Button text, the last page shows finish without the arrow
    private fun changeNextButtonText(i: Int) {
        if (i == 3) {
            findViewById<LinearLayout>(R.id.tutorial_next_button).findViewById<TextView>(R.id.next_btn).text =
                getString(R.string.finish_button)
            findViewById<LinearLayout>(R.id.tutorial_next_button).findViewById<ImageView>(R.id.arrow_image).visibility =
                View.GONE
        } else {
            findViewById<LinearLayout>(R.id.tutorial_next_button).findViewById<TextView>(R.id.next_btn).text =
                getString(R.string.next_button)
            findViewById<LinearLayout>(R.id.tutorial_next_button).findViewById<ImageView>(R.id.arrow_image).visibility =
                View.VISIBLE
        }
    }

    //Change background color of page
    fun changePageColor(position: Int) {
        // Fades from the previousPageNumber color to the new page's color over 500 ms, repainting
        // the root layout on each frame.
        val colorFade = ValueAnimator.ofObject(
            ArgbEvaluator(),
            getPageColor(previousPageNumber),
            getPageColor(position)
        )
        // Updated before the animation runs, so the next call starts from this page even while
        // this fade is still running.
        previousPageNumber = position
        colorFade.duration = 500
        colorFade.addUpdateListener { animator -> findViewById<ConstraintLayout>(R.id.rootView).setBackgroundColor(animator.animatedValue as Int) }
        colorFade.start()
    }

    //Get Color of page
    private fun getPageColor(i: Int): Int {
        // Indices outside 0..3 fall back to the first page's color.
        val color: Int = when (i) {
            0 -> ContextCompat.getColor(this, R.color.page_1_background_color)
            1 -> ContextCompat.getColor(this, R.color.page_2_background_color)
            2 -> ContextCompat.getColor(this, R.color.page_3_background_color)
            3 -> ContextCompat.getColor(this, R.color.page_4_background_color)
            else -> ContextCompat.getColor(this, R.color.page_1_background_color)
        }
        return color
    }

    //ViewPager2 Adapter
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return 4
        }

        override fun createFragment(position: Int): Fragment {
            val args = Bundle()
            // Fragments receive one-based page numbers, so position 0 becomes page 1.
            args.putInt(PAGE_NUMBER, position + 1)
            val tutorialPageFragment = TutorialPageFragment()
            tutorialPageFragment.arguments = args
            return tutorialPageFragment
        }
    }
}
