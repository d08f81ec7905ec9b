/*
 * Runs a rewarded-video screen. It starts an ad load through one of two mediation helpers, chosen
 * by remote config. It then renders the play button from two shared LiveData values, the video
 * status and the points status, combined into one RVState. When the video reaches COMPLETED it
 * sets points to PENDING, opens a completion dialog and posts a ten-second fallback that sets
 * points to RESPONDED. The presenter must be attached through newInstance before onCreateView
 * runs, because every use dereferences it with !!.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.valnevio.livedata.combineLatest
import com.valnevio.livedata.earn.EarnTypes
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.AdmixesRVLoadHelper
import com.syverex.SmoreApp.admediation.util.AppLovinRVHelper
import com.syverex.SmoreApp.admediation.util.BaseRVHelper
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentRewardedVideoBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.Emoji
import com.syverex.SmoreApp.waysToEarn.viewmodel.RewardedVideoViewModel
import timber.log.Timber

@StabilityInferred(parameters = 0)
class RewardedVideoFragment : SmoreFragmentWithBannerAndMrecAds() {

    /**
     * Assigned only in onCreateView; updateStatus checks isInitialized before touching it, so it
     * is safe to call before the view exists.
     */
    private lateinit var _layoutBinding: FragmentRewardedVideoBinding

    private val layoutBinding get() = _layoutBinding

    /**
     * Bound to the main looper so unblockRun sets LiveData.value on the main thread, which
     * setValue requires.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Fallback that ends the PENDING state if no points response arrives; it is posted by
     * showCompletedDialog and cancelled by the observer or onDestroy.
     */
    private val unblockRun = Runnable {
        RewardedVideoViewModel.rewardedPointsListener.value =
            RewardedVideoViewModel.RVPoints.RESPONDED
    }

    /**
     * Set by newInstance; a fragment built any other way throws a NullPointerException in
     * onCreateView at retrieveCounts.
     */
    @State
    @JvmField
    @VisibleForTesting
    var mPresenter: RewardedVideoViewModel? = null

    /**
     * Holds the latest value of each source, so the observer can decide from both together.
     */
    data class RVState(val state: VideoState, val points: RewardedVideoViewModel.RVPoints)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView [%s]", this)

        _layoutBinding = FragmentRewardedVideoBinding.inflate(inflater, container, false)
        val view = layoutBinding.root
        setTitle("Video")

        /**
         * A tap does nothing while the Video earn type is disabled, even if the button is enabled.
         */
        layoutBinding.fragmentRewardedVideoPlay.setOnClickListener(View.OnClickListener {
            if (EarnTypes.Video.isEnabled()) mPresenter!!.showRewardedVideo()
        })
        mPresenter!!.retrieveCounts()

        /**
         * The adapter is stored on the shared BaseRVHelper object and replaced each time a view is
         * created, so it always points at the current view's context.
         */
        BaseRVHelper.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            BaseRVHelper.debugs
        )
        layoutBinding.debugItems.setAdapter(BaseRVHelper.adapter)

        return view
    }

    /**
     * Emits a new RVState whenever either the video status or the points value changes.
     */
    private val stateLiveData : LiveData<RVState> = combineLatest(BaseRVHelper.rewardedVideoStatus, RewardedVideoViewModel.rewardedPointsListener) { state, points ->
        RVState(state, points)
    }

    /**
     * Points are checked first. PENDING shows the processing view whatever the video state is, and
     * DISABLED forces NO_VIDEO. For example, LOADED with PENDING shows "processing" with the
     * button disabled. Only other points values cancel the fallback and render the video state.
     */
    private val stateObserver = Observer<RVState> {
        Timber.d("stateUpdated: %s | %s", it.state, it.points)
        when(it.points) {
            RewardedVideoViewModel.RVPoints.PENDING -> displayProcessingState()
            RewardedVideoViewModel.RVPoints.DISABLED -> updatePlayingStatus(VideoState.NO_VIDEO)
            else -> { handler.removeCallbacks(unblockRun); updatePlayingStatus(it.state) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        displayAppLovinBannerAd()

        // Only start a load when none is running or already finished
        if (BaseRVHelper.rewardedVideoStatus.value != VideoState.LOADING && BaseRVHelper.rewardedVideoStatus.value != VideoState.LOADED)
            loadRewardedVideoAd()

    }

    /**
     * LOADING is set before the provider call, so the check in onViewCreated sees a running load
     * and does not start a second one.
     */
    private fun loadRewardedVideoAd() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADING
        if (FirebaseRemoteConfigHelper.getAdMediationProvider() == AdEnums.AdMediationProvider.ADMIXES) {
            Smore.getInstance().admixesHelper.loadRewardedVideo(
                activity as AppCompatActivity,
                FirebaseRemoteConfigHelper.getRvPlacement(),
                AdmixesRVLoadHelper
            )

        } else {
            AppLovinRVHelper.createAd(
                FirebaseRemoteConfigHelper.getAppLovinAdKeys()
                    .getRVPlacementId(), activity as AppCompatActivity
            )
            // The listener is set after createAd and before loadAd, so it exists for the new ad
            // before any load callbacks fire.
            AppLovinRVHelper.setListener()
            AppLovinRVHelper.loadAd()
        }
    }

    private fun displayAppLovinBannerAd() {
        Timber.d("displayAppLovinBannerAd")
        layoutBinding.fragmentRewardedVideoAd.visibility = View.VISIBLE
        showSingleBannerAd(layoutBinding.fragmentRewardedVideoAd, AdEnums.Placement.RV_PAGE)
    }

    /**
     * The counts are refreshed before observing. Attaching the observer here, and removing it in
     * onPause, limits rendering to the resumed state; on reattach the observer receives the
     * current combined value.
     */
    override fun onResume() {
        Timber.d("onResume")
        super.onResume()

        updateStatus()
        stateLiveData.observe(viewLifecycleOwner, stateObserver)
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        stateLiveData.removeObserver(stateObserver)
    }

    /**
     * Stops a pending fallback from firing after the fragment is destroyed.
     */
    override fun onDestroy() {
        Timber.d("onDestroy")
        super.onDestroy()
        handler.removeCallbacks(unblockRun)
    }

    /**
     * Public so it can be called from outside; the guards skip the work when the fragment is
     * detached, being removed, or has no view yet.
     */
    fun updateStatus() {
        Timber.d("updateStatus [%s | %s ]", isDetached, isRemoving)
        if (!isDetached && !isRemoving && this::_layoutBinding.isInitialized) {
            updateLeftToWatch()
        }
    }

    /**
     * The preloader is hidden first and only LOADING shows it again. The button is enabled only
     * for LOADED. COMPLETED leaves the text and button as they were and opens the dialog. NO_VIDEO
     * and any other state show the unavailable text.
     */
    private fun updatePlayingStatus(state: VideoState) {
        Timber.d("updatePlayingStatus [%s] %s", this, state)

        layoutBinding.rewardedVideoPreloader.visibility = View.GONE

        if (state === VideoState.PLAYING) {
            Emoji.apply(
                layoutBinding.rewardedVideoPlayText,
                getStringSafely(R.string.fragment_rewarded_video_watch),
                *intArrayOf(R.drawable.ic_play_circle_filled_gray_24dp)
            )
            layoutBinding.fragmentRewardedVideoPlay.setEnabled(false)
        } else if (state === VideoState.LOADED) {
            Emoji.apply(
                layoutBinding.rewardedVideoPlayText,
                getStringSafely(R.string.fragment_rewarded_video_watch),
                *intArrayOf(R.drawable.ic_play_circle_filled_white_24dp)
            )
            layoutBinding.fragmentRewardedVideoPlay.setEnabled(true)
        } else if (state === VideoState.COMPLETED) {
            showCompletedDialog()
        } else if (state === VideoState.LOADING) {
            layoutBinding.rewardedVideoPlayText.text =
                getStringSafely(R.string.fragment_rewarded_video_searching)
            layoutBinding.fragmentRewardedVideoPlay.setEnabled(false)
            layoutBinding.rewardedVideoPreloader.visibility = View.VISIBLE
        } else if (state === VideoState.NO_VIDEO) {
            Emoji.apply(
                layoutBinding.rewardedVideoPlayText,
                getStringSafely(R.string.fragment_rewarded_video_unavailable),
                *intArrayOf(R.drawable.ic_play_circle_filled_gray_24dp)
            )
            layoutBinding.fragmentRewardedVideoPlay.setEnabled(false)
        } else {
            Emoji.apply(
                layoutBinding.rewardedVideoPlayText,
                getStringSafely(R.string.fragment_rewarded_video_unavailable),
                *intArrayOf(R.drawable.ic_play_circle_filled_gray_24dp)
            )
            layoutBinding.fragmentRewardedVideoPlay.setEnabled(false)
        }
    }

    /**
     * PENDING is published before navigating, so the observer switches to the processing view at
     * once.
     */
    private fun showCompletedDialog() {
        Timber.d("showCompleteDialog [%s]", FlowStack.getCurrentFragment())
        RewardedVideoViewModel.rewardedPointsListener.value = RewardedVideoViewModel.RVPoints.PENDING
        // Fall back to RESPONDED if no points response arrives in time
        handler.postDelayed(unblockRun, 10000)

        FlowStack.goTo(
            DialogRewardedVideoCompleted.newInstance { })
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space in the layout. The count is passed both as
     * the plural quantity and as the format argument, so left=3 picks the plural form for 3 and
     * prints 3.
     */
    private fun updateLeftToWatch() {
        Timber.d("updateLeftToWatch")

        if (mPresenter!!.haveImpressionCounts()) {
            layoutBinding.fragmentRewardedVideoLeftToWatch.visibility = View.VISIBLE
            val left: Int = mPresenter!!.remainingImpressions
            layoutBinding.fragmentRewardedVideoLeftToWatch.text = Smore.getInstance()
                .getResources()
                .getQuantityString(
                    R.plurals.fragment_rewarded_video_left_to_watch,
                    left, left
                )
        } else {
            layoutBinding.fragmentRewardedVideoLeftToWatch.visibility = View.INVISIBLE
        }
    }

    /**
     * Used while points are PENDING; it stays until the points value changes or the fallback sets
     * RESPONDED.
     */
    private fun displayProcessingState() {
        Timber.d("displayProcessingState")
        layoutBinding.rewardedVideoPlayText.text =
            getStringSafely(R.string.fragment_rewarded_video_processing)
        layoutBinding.fragmentRewardedVideoPlay.setEnabled(false)
        layoutBinding.rewardedVideoPreloader.visibility = View.VISIBLE
    }

    companion object {

        @JvmStatic
        fun newInstance(): RewardedVideoFragment {
            val fragment = RewardedVideoFragment()
            fragment.mPresenter =
                RewardedVideoViewModel(fragment)
            return fragment
        }
    }
}
