/*
 * Builds the first onboarding screen from a view binding. It adds terms and privacy links, sends
 * sign-up clicks to the presenter and login clicks to FlowStack navigation, and fills the title
 * and preface texts. The preface spans two text views: clickable "read more" and "read less" spans
 * show or hide the second view and rebuild the first. startAnimation and stopAnimation put the
 * sign button in or out of a loading state with a Compose progress box, doing nothing until
 * onCreateView has set the binding. View creation sends onboarding-start events, and each resume
 * requests an advertising id while none is held.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.databinding.OnboardingFirstFragmentBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.presenter.ConsolidateOnboardingPresenter

class OnboardingFirstFragment : ConsolidateOnboardingAbstractFragment() {

    /**
     * Assigned only in onCreateView; the isInitialized checks below depend on this to skip
     * animation calls made before the view exists.
     */
    private lateinit var _layoutBinding: OnboardingFirstFragmentBinding
    private val layoutBinding: OnboardingFirstFragmentBinding get() = _layoutBinding

    @State
    var presenter: ConsolidateOnboardingPresenter? = null

    companion object {
        fun newInstance(user: AppUser?): OnboardingFirstFragment {
            return OnboardingFirstFragment().apply {
                // Only newInstance sets presenter; the sign-up click dereferences it with !!, so a
                // fragment built any other way throws there.
                presenter = ConsolidateOnboardingPresenter(user, this)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = OnboardingFirstFragmentBinding.inflate(inflater, container, false)
        val root = layoutBinding.root

        // show Terms and "Agree to Privacy Policy" link
        HtmlHelper.addLink(root, R.id.agree_terms, getString(R.string.terms_of_services_link), Smore.getInstance().settings.termsAndConditionsUrl)
        // Both calls target the same agree_terms view, adding one link each.
        HtmlHelper.addLink(root, R.id.agree_terms, getString(R.string.privacy_policy_link), Smore.getInstance().settings.privacyPolicyUrl)
        layoutBinding.agreeTerms.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_text_color))
        layoutBinding.signButton.setOnClickListener { view: View? -> presenter!!.accept() }
        layoutBinding.loginButton.setOnClickListener { view: View? -> FlowStack.goTo(DifferentialNavigator.getLoginFragment()) }
        // Both strings take the app name as their format argument.
        layoutBinding.onboardingTitle.text = getStringSafely(R.string.onboarding_title_text, getStringSafely(R.string.app_name))
        layoutBinding.onboardingTitleInfo.text = getStringSafely(R.string.consolidate_onboarding_text1, getStringSafely(R.string.app_name))
        layoutBinding.onboardingPreface1.text = setPrefaceReadMoreFunctionality()
        // Without LinkMovementMethod the ClickableSpan in this text would not receive taps; the
        // same holds for the second preface below.
        layoutBinding.onboardingPreface1.movementMethod = LinkMovementMethod.getInstance()
        layoutBinding.onboardingPreface2.text = setPrefaceReadLessFunctionality()
        layoutBinding.onboardingPreface2.movementMethod = LinkMovementMethod.getInstance()
        // Runs on every view creation, so a recreated view sends these events again.
        FirebaseEvents.sendEventOnboardingAppStart()
        Smore.getInstance().trySendingAppsFlyerEvent("onboarding_app_start")
        return root
    }

    @Composable
    private fun CustomCircularProgressBar(isDisplayed: Boolean) {
        // When false nothing is emitted and the ComposeView stays empty.
        if (isDisplayed) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(Color.Gray)
                    .clip(RoundedCornerShape(12)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(50.dp),
                    color = Color.Blue,
                    strokeWidth = 5.dp
                )
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Puts the button back into its normal state on detach, if the view was ever created.
        stopAnimation()
    }

    override fun startAnimation() {
        if (!this::_layoutBinding.isInitialized) {
            return
        }
        updateSignupText(true)
    }

    override fun stopAnimation() {
        if (!this::_layoutBinding.isInitialized) {
            return
        }
        updateSignupText(false)
    }

    override fun onResume() {
        super.onResume()
        // Retrieval is retried on every resume until an id is held.
        if (Smore.getInstance().googleAdIdHelper.advertisingId == null) {
            Smore.getInstance().googleAdIdHelper.retrieve()
        }
    }

    fun setPrefaceReadMoreFunctionality(): SpannableString {
        val prefaceText1String = SpannableString(getStringSafely(R.string.onboarding_preface_text, getStringSafely(R.string.app_name)))

        // The tap shows the second paragraph and sets the first to plain text with read_more
        // removed, which drops this span.
        val readMoreClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                layoutBinding.onboardingPreface2.visibility = View.VISIBLE
                layoutBinding.onboardingPreface1.text = getStringSafely(R.string.onboarding_preface_text, getStringSafely(R.string.app_name)).replace(getStringSafely(R.string.read_more), "")
            }
        }
        // The span covers from the first occurrence of read_more to the end. For example, in a
        // 20-character text where read_more starts at 11, it covers 11 to 20. If read_more is
        // absent, indexOf gives -1 and setSpan throws.
        prefaceText1String.setSpan(readMoreClick,
            getStringSafely(R.string.onboarding_preface_text, getStringSafely(R.string.app_name)).indexOf(getStringSafely(R.string.read_more)),
            getStringSafely(R.string.onboarding_preface_text, getStringSafely(R.string.app_name)).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return prefaceText1String
    }

    private fun setPrefaceReadLessFunctionality(): SpannableString {
        val prefaceText2String = SpannableString(getStringSafely(R.string.onboarding_preface_text_2))

        val readLessClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                layoutBinding.onboardingPreface2.visibility = View.GONE
                // A fresh span is built so "read more" can be tapped again.
                layoutBinding.onboardingPreface1.text = setPrefaceReadMoreFunctionality()
            }
        }
        // Same range rule as above, using read_less within the second preface text.
        prefaceText2String.setSpan(readLessClick,
            getStringSafely(R.string.onboarding_preface_text_2).indexOf(getStringSafely(R.string.read_less)),
            getStringSafely(R.string.onboarding_preface_text_2).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return prefaceText2String
    }

    /**
     * true shows loading text, disables the button and shows the progress box; false restores
     * get_started and hides it. setContent replaces the composition each call.
     */
    private fun updateSignupText(loading: Boolean) {
        layoutBinding.signButton.setText(if (loading) R.string.loading_ellipsis else R.string.get_started)
        layoutBinding.signButton.isEnabled = !loading
        layoutBinding.myComposable.setContent { CustomCircularProgressBar(isDisplayed = loading) }
    }
}
