/*
 * Runs Home's bottom navigation bar and the navigation between its fragments. onCreate must run
 * first, because it binds the lateinit bar that every override here touches. The Earn and Redeem
 * item views get their own click listeners, which log an event and then navigate. Item selection
 * is handed to BottomNavigatorListener. The homepage LiveData is observed against this activity's
 * lifecycle, and its result is only logged.
 */
package com.syverex.SmoreApp

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import com.valnevio.livedata.Resource
import com.valnevio.livedata.homepage.HomePageRepository
import com.valnevio.livedata.homepage.HomePageResponse
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.listeners.BottomNavigatorListener
import timber.log.Timber

/**
 * MainActivity, Home's between-fragment logic lives here.
 */
class MainActivity : BaseMainActivity() {

    /**
     * The LiveData is taken once, when the activity is constructed, so the same instance is
     * observed for the activity's lifetime.
     */
    private val homepageRepository = HomePageRepository.instance.getHomePageResponseLiveData()

    private lateinit var bottomNavigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavigation = findViewById(R.id.bottom_navigation)

        bottomNavigation.findViewById<View>(R.id.action_earnpoints).setOnClickListener {
            sendClickEventFromNavBar("earn_clicked")
            selectAndGoToEarnPoints()
        }
        bottomNavigation.findViewById<View>(R.id.action_redeem).setOnClickListener {
            sendClickEventFromNavBar("redeem_clicked")
            selectAndGoToRedeem()
        }
        bottomNavigation.setOnItemSelectedListener(BottomNavigatorListener(this))

        // let's start the fetching while the view is being created
        homepageRepository.observe(this){
            Timber.d("HomePage fetched")
        }
    }

    override fun showBottomNavigationView() {
        bottomNavigation.visibility = View.VISIBLE
    }

    override fun hideBottomNavigationView() {
        bottomNavigation.visibility = View.GONE
    }

    override fun focusHomeInBottomNavigationView() {
        // The guard keeps getItem(0) from throwing on an empty menu; the first item is the one
        // treated as Home.
        if (bottomNavigation.menu.size() != 0) {
            val menuItem = bottomNavigation.menu.getItem(0)
            menuItem.isChecked = true
        }
    }

    override fun selectBottomNavViewItem(@IdRes itemId: Int) {
        // Setting selectedItemId also fires the item-selected listener, so BottomNavigatorListener
        // runs as if the user had tapped the item.
        bottomNavigation.selectedItemId = itemId
    }
    /**
     * Differential transformation - Pick one of transactions or music page, and select and
     * navigate to it
     */
    override fun gotoTransactionOrMusic() {
        DifferentialNavigator.selectAndGoToTransactionOrMusic(bottomNavigation)
    }

    private fun sendClickEventFromNavBar(eventName: String) {
        val bundle = Bundle()
        // "from" = "navigation_bar" lets analytics tell bar taps apart from the same events raised
        // elsewhere.
        bundle.putString("from", "navigation_bar")
        FirebaseEvents.sendEvent(eventName, bundle)
    }
}
