/*
 * Declares redeem navigation, InMarket lookup and bottom-navigation selection with nullable types;
 * DifferentialNavigatorAbstract has same-named methods but does not implement it.
 */
package com.syverex.SmoreApp.redeeming

import com.valnevio.inmarket.InMarketWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.MainActivity

interface DifferentialNavigatorInterface {
    fun goToRedeemFragment(mainActivity: MainActivity?)
    fun getInmarketInstance(): InMarketWrapper?
    fun selectAndGoToTransactionOrMusic(bottomNavigationView: BottomNavigationView?)
}
