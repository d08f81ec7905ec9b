package com.syverex.SmoreApp

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.syverex.SmoreApp.databinding.FluentsOfferWebviewBinding
import com.syverex.SmoreApp.fragments.FLUENT_INFO
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.SecurityHelper

/**
 * The Fluent offer page: the server's Fluent link with the details saved at registration appended,
 * in a web view. Without a link or saved details only the close button remains.
 */
class FluentOfferActivity : AppCompatActivity() {

    private lateinit var layoutBinding: FluentsOfferWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = FluentsOfferWebviewBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        layoutBinding.closeWebView.setOnClickListener {
            finish()
        }

        val fluentOfferLink = Smore.getInstance().settings.fluentOfferLink
        val fluentInfo = SecurityHelper.decryptFromCache(this, FLUENT_INFO)
        if (fluentOfferLink != null && fluentInfo != null) {
            layoutBinding.webview.webViewClient = WebViewClient()
            layoutBinding.webview.settings.javaScriptEnabled = true
            layoutBinding.webview.loadUrl(fluentOfferLink + fluentInfo)
            FirebaseEvents.sendFluentOfferOpened()
        }
    }

    override fun onBackPressed() {
        // Back steps through the webview history before closing.
        if (layoutBinding.webview.canGoBack()) {
            layoutBinding.webview.goBack()
        } else {
            finish()
        }
    }
}
