/*
 * Shows a bottom-sheet picker for sharing a URL. A plain-text ACTION_SEND intent is passed to
 * IntentPickerSheetView, which lists matching activities plus one extra "copy code" entry. Picking
 * that entry copies the URL to the clipboard and gives the callback null. Picking any other entry
 * gives the callback the concrete intent aimed at that activity. In both cases a share event with
 * the chosen package name goes to Firebase and AppsFlyer; the caller gets the sheet to show, or
 * null when the context is null.
 */
package com.syverex.SmoreApp

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.flipboard.bottomsheet.commons.IntentPickerSheetView
import com.syverex.SmoreApp.helpers.FirebaseEvents

class LockscreenShareHelper {
     private fun createShareIntent(url: String): Intent {
        //Create the share intent object
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.type = "text/plain"
        return shareIntent
    }

    fun displayShareIntent(context: Context?, url: String, onPicked: (Intent?) -> Unit): IntentPickerSheetView? {
        var sheet: IntentPickerSheetView? = null
        if(context != null) {
            val shareIntent = createShareIntent(url)
            sheet = IntentPickerSheetView(
                context, shareIntent,
                Smore.getInstance().getString(R.string.referral_share_chooser_title)) {
                    activityInfo ->
                if (activityInfo.label == context.getString(R.string.copy_code)) {
                    val clipboard =
                        Smore.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Share link", url))
                    Toast.makeText(context,
                        Smore.getInstance().getString(R.string.share_link_copied), Toast.LENGTH_SHORT).show()
                    // Null tells the caller there is nothing to launch, since the clipboard copy
                    // already did the work.
                    onPicked(null)

                } else {
                    val intent = activityInfo.getConcreteIntent(shareIntent)
                    onPicked(intent)
                }
                // This runs after both branches, so a clipboard copy is logged as a share too.
                postMusicChannelSharedEvent(url, activityInfo.getConcreteIntent(shareIntent).component)
            }
            // Only exported activities are listed, except those from com.valnevio.stingray, which
            // pass either way.
            sheet.setFilter { info ->
                val componentName = info.componentName
                "com.valnevio.stingray".equals(
                    componentName.packageName,
                    ignoreCase = true
                ) || info.resolveInfo.activityInfo.exported
            }
            // This extra entry is mixed into the sheet's list; its label is what the check on the
            // picked item compares against.
            val copyCodeAction = IntentPickerSheetView.ActivityInfo(
                context.getDrawable(R.drawable.app_icon),
                context.getString(R.string.copy_code),
                context,
                MainActivity::class.java
            )
            val lst: MutableList<IntentPickerSheetView.ActivityInfo> = ArrayList()
            lst.add(copyCodeAction)

            sheet.setMixins(lst)
        }
        return sheet
    }

    private fun postMusicChannelSharedEvent(url: String, componentName: ComponentName?) {
        // A missing component is logged under the package name "unknown" rather than dropped.
        val packageName  = componentName?.packageName ?: "unknown"
        FirebaseEvents.sendMusicChannelItemShared(url)
        val map: MutableMap<String, Any> = HashMap()
        map["package_name"] = packageName
        map["url"] = url
        Smore.getInstance().trySendingAppsFlyerEvents("music_channel_shared", map)
    }
}
