/*
 * Dialog that invites the user to share the app's store link on Facebook, with the last gift card
 * image above the message. The share button and its surrounding layout both share, cancel runs the
 * optional onNoSharingRunnable, and every click then dismisses the dialog. Sharing goes through
 * the Facebook SDK's ShareDialog when it is ready and otherwise opens the web sharer URL through
 * an intent.
 */
package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.DialogShareOnFacebookBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.redeeming.giftcards.RedeemGiftFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.net.URLEncoder

class ShareOnFacebookDialog(private val onNoSharingRunnable: Runnable? = null) : SmoreDialogFragment(),
    View.OnClickListener {
    private lateinit var _layoutBinding: DialogShareOnFacebookBinding // set in onCreateView

    private val layoutBinding: DialogShareOnFacebookBinding
        get() = _layoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the default dialog frame so the layout draws its own.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _layoutBinding = DialogShareOnFacebookBinding.inflate(inflater, container, false)
        // Back or an outside tap dismisses without running onNoSharingRunnable, which runs only
        // from the cancel button.
        isCancelable = true
        // add card image
        addGiftImage()
        layoutBinding.textView.text = getString(R.string.sharing_message_facebook, getString(R.string.app_name))
        layoutBinding.shareOnFacebookButton.setOnClickListener(this)
        layoutBinding.facebookButtonLayout.setOnClickListener(this)
        layoutBinding.dialogCancel.setOnClickListener(this)
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseEvents.sendFaceDetectionDialogOpened()
    }

    /**
     * A click on any other view still dismisses the dialog.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.facebook_button_layout || view.id == R.id.share_on_facebook_button) {
            shareOnFacebook()
        } else if (view.id == R.id.dialog_cancel) {
            onNoSharingRunnable?.run()
        }
        dismiss()
    }

    private fun shareOnFacebook() {
        // Despite its name this holds the store URL built from Util.getPackageName(); it is the
        // link shared in both branches.
        val packageName = String.format(
            "https://play.google.com/store/apps/details?id=%s",
            Util.getPackageName()
        )
        val message = getString(R.string.sharing_message_facebook, getString(R.string.app_name))
        // The SDK dialog is used only when both checks pass; otherwise the same link and message
        // go to the web sharer.
        if (FacebookSdk.isFullyInitialized() && ShareDialog.canShow(ShareLinkContent::class.java)) {
            val shareDialog = ShareDialog(this)
            val shareContent =
                ShareLinkContent.Builder().setContentUrl(Uri.parse(packageName)).setQuote(message)
                    .build()
            shareDialog.show(shareContent)
        } else {
            // The message and the link are encoded separately so their own spaces, ampersands and
            // slashes cannot break the sharer query; URLEncoder writes spaces as '+'.
            val packageName2 = URLEncoder.encode(message, "utf-8");
            val url =
                "https://www.facebook.com/sharer/sharer.php?u=" +
                        URLEncoder.encode(packageName, "utf-8") +
                        "&quote=" + packageName2
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivitySafely(intent)
        }
    }

    private fun addGiftImage() {
        // The blank gift card placeholder is shown while the image loads.
        Picasso.get().load(RedeemGiftFragment.getLastGiftCardImgUrl())
            .placeholder(R.drawable.gift_card_blank).into(
                layoutBinding.giftCardImageRedemption,
                object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                    }
                }
            )
    }
}
