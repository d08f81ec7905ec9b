/*
 * Shows remote onboarding content as a swipeable pager inside a fragment. onCreateView inflates
 * the binding, and onViewCreated observes the repository's LiveData. On a non-error result that
 * has at least one entry, the first entry becomes the content of the Compose view, which renders
 * ViewPager. ViewPager sorts that entry's pages by order and renders each one through ROView,
 * whose action scrolls forward.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.valnevio.livedata.isError
import com.valnevio.livedata.remoteonboarding.RemoteOnboardingRepository
import com.syverex.SmoreApp.data.model.ROView
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.ROData
import com.syverex.SmoreApp.databinding.FragmentRemoteOnboardingBinding
import com.syverex.SmoreApp.presenter.ConsolidateOnboardingPresenter

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch

class RemoteOnboardingFragment : ConsolidateOnboardingAbstractFragment() {

    /**
     * Set in onCreateView; reading layoutBinding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _layoutBinding: FragmentRemoteOnboardingBinding
    val layoutBinding get() = _layoutBinding

    lateinit var presenter: ConsolidateOnboardingPresenter

    companion object {
        @JvmStatic
        fun newInstance() = RemoteOnboardingFragment().apply {
            // Only this factory sets presenter, so a fragment created any other way leaves it
            // uninitialized.
            this.presenter = ConsolidateOnboardingPresenter(Smore.instance.appUser, this)
        }
    }

    /**
     * Both animation hooks do nothing in this fragment.
     */
    override fun startAnimation() {
    }

    override fun stopAnimation() {
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun ViewPager(variantData: ROData) {

        // Pager index follows order, not list position: pages with orders 3, 1, 2 show the order-1
        // page first.
        val sortedPages = variantData.pages.sortedBy { it.order }

        val pagerState = rememberPagerState()

        val coroutineScope = rememberCoroutineScope()

        HorizontalPager(
            count = sortedPages.count(),
            state = pagerState,
        ) { pageNumber ->
            val currentPage = sortedPages[pageNumber]
            // A page with null viewData renders an empty slot but still counts in the pager, so
            // indices stay aligned with sortedPages.
            currentPage.viewData?.let { roView ->
                // The page's action scrolls on to the following page
                ROView(variantData = roView, action = {
                    coroutineScope.launch {
                        // Launched in a coroutine because animateScrollToPage suspends; it targets
                        // the index after the page whose action fired.
                        pagerState.animateScrollToPage(pageNumber + 1)
                    }
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentRemoteOnboardingBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val liveData = RemoteOnboardingRepository.instance.getRemoteOnboarding("")
        // Observing with viewLifecycleOwner ties updates to the view, so they stop once the view
        // is destroyed.
        liveData.observe(viewLifecycleOwner) { resource ->
            if (!resource.isError()) {
                // An empty or null list shows nothing.
                resource.data?.data?.firstOrNull()?.let { data ->
                    layoutBinding.composeView.apply {
                        // Dispose of the Composition when the view's LifecycleOwner
                        // is destroyed
                        setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        setContent {
                            // In Compose world
                            MaterialTheme {
                                ViewPager(variantData = data)
                            }
                        }
                    }
                }
            }
        }
    }
}
