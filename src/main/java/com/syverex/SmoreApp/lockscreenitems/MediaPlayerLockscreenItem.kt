/*
 * Builds a lockscreen media item made of a bottom-bar button and an inflated playback-controls
 * overlay, wired together when render runs. render must be called first: it stores the icons and,
 * on the main thread, creates both views, adds the button to the icons container and adds the
 * overlay to the activity's content view. Clicking the button toggles the overlay while the audio
 * service is bound and present, and otherwise opens a music deep link. The overlay is shared with
 * hide and with the icons' hideAll call, which the button makes before showing it.
 */
package com.syverex.SmoreApp.lockscreenitems

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.valnevio.livedata.isSuccessful
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.LockscreenShareHelper
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.Units
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay
import com.pelnotra.AudioPlayingService
import com.pelnotra.AudioServiceSingleton
import com.pelnotra.LockscreenControls
import com.pelnotra.MediaControlsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaPlayerLockscreenItem : LockscreenItem
{
    private var mediaPlayerButton: ImageView? = null
    // Stays null until render creates it, so hide does nothing before then.
    internal var mediaControlsView: LockscreenControls? = null

    // Assigned at the start of render.
    private lateinit var icons: LockscreenIcons

    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
    override suspend fun render(icons: AbstractLockscreenIcons) {
        // The cast throws if another AbstractLockscreenIcons subtype is passed, and the two !!
        // throw if activity or container is unset.
        this.icons = icons as LockscreenIcons
        val activity = icons.activity!!
        val container = icons.container!!
        // Views are created and attached on the main thread, and render suspends until this block
        // has finished.
        withContext(Dispatchers.Main) {
            mediaPlayerButton = ImageView(activity)

            // Because it is inflated with a null parent, the root's layout attributes are ignored,
            // and styleOverlay below sets the sizing.
            mediaControlsView =
                LayoutInflater.from(activity).inflate(R.layout.lockscreen_media_controls, null) as LockscreenControls
            mediaControlsView?.mediaControlsListener = object : MediaControlsListener {
                fun onChannelTunerClicked() {

                }

                // The error snackbar is anchored on the controls overlay itself.
                override fun onPlaybackError() {
                    CommonTools.getInstance().showPlaybackErrorSnackBar(
                        mediaControlsView,
                        Smore.getInstance().getString(R.string.error_playback),
                        Smore.getInstance().getString(R.string.error_playback_action)
                    )
                }

                // Requests the next HLS stream for the current playlist. The observer lives as
                // long as the activity's lifecycle. On success it swaps the stream and stores the
                // returned playlist id, so the next skip uses that id. Failures and null data are
                // ignored, and each skip registers a new observer.
                override fun onSkippedTrack() {
                    with(AudioServiceSingleton.mService) {
                        if (this != null) {
                            currentPlaylistId?.let {
                                StingrayChannelsHelper.instance
                                    .skipHlsStream(it)
                                    .observe(activity) { resource ->
                                        if (resource.isSuccessful() && resource.data != null) {
                                            with(resource.data!!) {
                                                setHlsStream(streamUrl)
                                                currentPlaylistId = playlistId
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }

                override fun onPlayClicked() {
                }

                override fun onShareTrack() {
                    val sendIntent: Intent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://musicstre.am"
                    )
                    sendIntent.type = "text/plain"

                    val shareController = LockscreenShareHelper()
                    // The callback only starts the chosen intent when the host is a
                    // FirstScreenOverlayActivity, and it dismisses that activity at the same time.
                    // Other hosts get no action.
                    val view = shareController.displayShareIntent(activity, "https://musicstre.am") {
                        if (it != null) {
                            when (activity) {
                                is FirstScreenOverlayActivity -> {
                                    activity.startActivityAndDismiss(it)
                                }
                            }
                        }
                    }
                    // The share sheet is shown only when the helper returns a view and the host is
                    // a FirstScreenOverlayActivity.
                    if (view != null) {
                        when (activity) {
                            is FirstScreenOverlayActivity -> {
                                activity.showSheetView(view)
                            }
                        }
                    }
                }
            }

            with(mediaPlayerButton) {
                if (this != null) {
                    // setForceDarkAllowed exists only from API 29, so older devices skip it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setForceDarkAllowed(false);
                    }
                    style()
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.ic_stingray_bottom_bar
                        )
                    )

                    // When the player is unavailable, the button is still added and given its
                    // listener, but it stays hidden.
                    if (!Smore.getInstance().settings.isMediaPlayerAvailable)
                        visibility = View.GONE

                    container.addView(this)

                    // Example: bound with a service and the overlay GONE means the other icons are
                    // hidden and the overlay is shown. If the overlay is already visible, it is
                    // hidden. If the service is not bound, the app opens the data_scheme +
                    // "://music" URI instead.
                    setOnClickListener {
                        if (AudioPlayingService.bound && AudioServiceSingleton.mService != null) {
                            if (mediaControlsView?.visibility == View.GONE) {
                                icons.hideAll()
                                mediaControlsView?.visibility = View.VISIBLE
                            } else {
                                mediaControlsView?.visibility = View.GONE
                            }
                        } else {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        activity.getString(R.string.data_scheme) + "://music"
                                    )
                                )
                            )
                        }
                    }
                }
            }

            // The controls are linked to the service in both directions only if it is already
            // bound at render time. Otherwise the overlay is attached without a player.
            if (AudioPlayingService.bound) {
                if (AudioServiceSingleton.mService != null) {
                    mediaControlsView!!.setPlayerFromService(AudioServiceSingleton.mService!!)
                    AudioServiceSingleton.mService!!.setMediaControls(mediaControlsView)
                }
            }

            mediaControlsView?.run {
                // The controls height is given as 64 dp and converted to pixels before styling.
                this.styleOverlay(controlsHeight = Units.dpToPx(64f).toInt())
                activity.findViewById<ViewGroup>(R.id.content).addView(this)
            }
        }
    }

    // Collapses only the overlay; the button keeps its visibility.
    override fun hide() {
        mediaControlsView?.visibility = View.GONE
    }
}
