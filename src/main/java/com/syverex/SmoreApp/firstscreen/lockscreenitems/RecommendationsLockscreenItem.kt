/*
 * Adds a button to the lockscreen icon row and a full-screen recommendations overlay to the
 * activity content, then keeps the overlay's grid in step with a recommendations LiveData. render
 * builds both views once and wires their listeners. The button toggles the overlay, and each
 * opening first asks the shared icons object to hide everything. Each opening also attaches an
 * observer that reports an impression for every offer it receives, and at most one such observer
 * is kept per render call. hide only closes the overlay and leaves the button in place.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.AppRecommendationItemClickListener
import com.syverex.SmoreApp.adapters.LSAppRecommendationsAdapter
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.recommendations.ImpressionsWork
import com.syverex.SmoreApp.recommendations.RecsHelper
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay
import timber.log.Timber

class RecommendationsLockscreenItem : LockscreenItem {

    private var recommendationsContainerView: View? = null
    private var recommendedButton: ImageView? = null
    private var icons: LockscreenIcons? = null


    /**
     * Must be given a LockscreenIcons whose activity and container are set. The cast and the two
     * !! throw otherwise, before any view is created.
     */
    override suspend fun render(icons: AbstractLockscreenIcons) {
        this.icons = icons as LockscreenIcons
        val activity: AppCompatActivity = icons.activity!!
        val container: ViewGroup = icons.container!!

        recommendedButton = ImageView(activity)
        val recommendedIcon: Drawable? =
            AppCompatResources.getDrawable(activity, R.drawable.ic_favorite_apps)

        val inflater = LayoutInflater.from(activity)
        recommendationsContainerView =
            inflater.inflate(R.layout.lockscreen_recommendations, null)
        recommendedButton?.let {
            style(it)
            it.setImageDrawable(recommendedIcon)
            // When the setting is off the button is still added, only as GONE, so the overlay and
            // its observers are built either way.
            if (!Smore.getInstance().settings.isRecommendedAppsEnabled2) it.visibility = View.GONE
            container.addView(it)
        }

        recommendationsContainerView?.let { view ->
            styleOverlay(view)
            // The overlay was inflated without a parent, so it takes the content root's default
            // layout params when added here.
            activity.findViewById<ViewGroup>(R.id.content).addView(view)
            view.findViewById<View>(R.id.recommendations_close).setOnClickListener {
                view.visibility = View.GONE
            }

            Timber.d("setupRecommendations")
            val recyclerGrid = view.findViewById<RecyclerView>(R.id.recommended_grid)
            val noRecommendationsText =
                view.findViewById<TextView>(R.id.no_recommendations)
            val loadingRecommendationsProgress =
                view.findViewById<ProgressBar>(R.id.loading_recommended_apps)

            // The hosting activity has to implement AppRecommendationItemClickListener, or this
            // cast throws.
            val listener = activity as AppRecommendationItemClickListener
            val recommendationsAdapter = LSAppRecommendationsAdapter(listener)
            recyclerGrid.adapter = recommendationsAdapter
            // The spinner stays up until the first list arrives. The observer below then shows
            // either the grid or the empty message, never both.
            loadingRecommendationsProgress.visibility = View.VISIBLE
            noRecommendationsText.visibility = View.GONE

            val recommendedAppsLive = RecsHelper.instance.getLSRecommendedApps()
            // Bound to the activity's lifecycle, so updates stop once it is destroyed. For
            // example, an empty list shows the message and hides the grid, while three offers hide
            // the message and fill the grid.
            recommendedAppsLive.observe(activity) { recommendedApps: List<AppOffer> ->
                noRecommendationsText.visibility =
                    if (recommendedApps.isEmpty()) View.VISIBLE else View.GONE
                recyclerGrid.visibility = if (recommendedApps.isEmpty()) View.GONE else View.VISIBLE
                loadingRecommendationsProgress.visibility = View.GONE
                recommendationsAdapter.setAppRecommendations(recommendedApps)
            }

            // Captured by the click listener below and kept across clicks, so a later opening can
            // detach the observer added by the previous one.
            var stopImpressions: (() -> Unit)? = null
            recommendedButton?.setOnClickListener {
                if (view.visibility == View.VISIBLE) {
                    view.visibility = View.GONE
                } else {
                    icons.hideAll()
                    view.visibility = View.VISIBLE
                    FirebaseEvents.sendRecommendationsAccessed()
                    val recommendedAppsLiveData =
                        RecsHelper.instance.getLSRecommendedApps()
                    // Detaching the earlier impressions observer first stops repeated openings
                    // from stacking observers and sending each impression several times per
                    // update.
                    stopImpressions?.invoke()
                    val impressionsObserver = Observer<List<AppOffer>> { recommendedApps ->
                        for (appOffer in recommendedApps) {
                            ImpressionsWork.Factory.sendImpression(
                                ImpressionsWork.ImpressionType.APP_RECOMMENDATION,
                                appOffer.impressionTrackingURL,
                                appOffer.appId
                            )
                        }
                    }
                    // If the LiveData already holds a list, the new observer receives it at once.
                    // Each opening therefore reports one impression per offer in that list; three
                    // offers give three sendImpression calls.
                    recommendedAppsLiveData.observe(activity, impressionsObserver)
                    stopImpressions = { recommendedAppsLiveData.removeObserver(impressionsObserver) }
                }
            }
        }
    }

    /**
     * Closes only the overlay; the button keeps its visibility.
     */
    override fun hide() {
        recommendationsContainerView?.visibility = View.GONE
    }
}
