/*
 * Opens a RevU offerwall in a Custom Tab. onCreate fills the user's id and a placement name into
 * the configured link and launches it. When there is no link or no user id, nothing launches and
 * the layout with its close button stays up. When no activity can show the tab, the exception is
 * recorded, the activity finishes and an error snackbar is shown.
 */
package com.syverex.SmoreApp

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.databinding.RevuOfferwallWebviewBinding
import com.syverex.SmoreApp.helpers.CommonTools

class RevUOfferwallActivity : AppCompatActivity() {

    private lateinit var layoutBinding: RevuOfferwallWebviewBinding
    /**
     * This is set only after launchUrl returns without throwing.
     */
    private var mCustomTabsOpened: Boolean = false

    /**
     * The builder is created on first use and then reused.
     */
    val builder by lazy { CustomTabsIntent.Builder() }

    companion object {
        private const val PLACEMENT_NAME = "earn_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = RevuOfferwallWebviewBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        layoutBinding.closeWebView.setOnClickListener{
            finish()
        }

        val revUOfferwallLink = Smore.getInstance().settings.revUOfferwallLink
        if (revUOfferwallLink != null) {
            // For example, a link ending "uid=[UNIQUEUSERID]&s=[SID3]" with uuid "abc" becomes
            // "uid=abc&s=earn_type".
            Smore.getInstance().appUser?.identity?.uuid?.let { userId ->
                val providerUrl = revUOfferwallLink
                    .replace("[UNIQUEUSERID]", userId)
                    .replace("[SID3]", PLACEMENT_NAME)
                openInCustomTabs(Uri.parse(providerUrl))
            }
        }
    }

    private fun openInCustomTabs(uri: Uri) {
        try {
            val customTabsIntent = builder
                .setUrlBarHidingEnabled(true)
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .build()

            customTabsIntent.launchUrl(this, uri)
            mCustomTabsOpened = true
        }
        catch (exception: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            finish()
            CommonTools.getInstance().showErrorSnackBar(
                getString(R.string.earn_points_ironsource_offerwall_unavailable)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is already true at the first onResume after onCreate, so the activity finishes
        // at once and leaves the Custom Tab on top.
        if(mCustomTabsOpened) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Back steps through the webview's history first and closes the activity only when there
        // is none left.
        if(layoutBinding.webview.canGoBack()) {
            layoutBinding.webview.goBack()
        } else {
            finish()
        }
    }
}
