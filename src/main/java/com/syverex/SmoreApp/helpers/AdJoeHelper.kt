/*
 * Starts the Adjoe SDK for the current user and gives the rest of the app access to its offerwall,
 * teaser event and user profile. initialize must pass three gates before it calls Adjoe.init: the
 * AdJoe enabled setting, a non-blank SDK hash and a user uuid. Only the success callback sets the
 * profile and flips initFinished to true, so observers of that LiveData learn when the SDK is
 * ready. The other public methods are @JvmStatic for Java callers, do nothing on a null context,
 * and catch the SDK's not-initialized exception, so calling them too early only logs.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import io.adjoe.sdk.Adjoe
import io.adjoe.sdk.AdjoeException
import io.adjoe.sdk.AdjoeGender
import io.adjoe.sdk.AdjoeInitialisationListener
import io.adjoe.sdk.AdjoeNotInitializedException
import java.text.SimpleDateFormat
import timber.log.Timber

object AdJoeHelper {
    /**
     * Starts as false and is only ever set to true, from the init success callback; an init error
     * leaves it false for the life of the process.
     */
    private val _initFinished = MutableLiveData<Boolean>(false)
    val initFinished: LiveData<Boolean> = _initFinished

    @JvmStatic
    fun initialize(context: Context) {
        // Each gate below returns early with only a debug log, so a skipped init never reaches the
        // listener and initFinished stays false.
        if (!Smore.getInstance().settings.getAdJoeEnabled2()) {
            Timber.d("AdJoe is not enabled, skipping AdJoe initialization")
            return
        }

        val adJoeSdkHash = Smore.getInstance().settings.getAdJoeSdkHash()
        if (adJoeSdkHash.isNullOrBlank()) {
            Timber.d("AdJoe Sdk hash is not there, skipping AdJoe initialization")
            return
        }

        // We are using UUID to initialize AdJoe
        val uuid = Smore.getInstance().userIdentity?.uuid
        uuid ?: run {
            Timber.d("User id missing, skipping AdJoe initialization")
            return
        }

        // uuid is non-null here because of the elvis return above, and that same value becomes the
        // Adjoe user id.
        uuid.let {
            Timber.d("Initializing AdJoe with userId: $it")
            Adjoe.init(
                context,
                adJoeSdkHash,
                Adjoe.Options()
                    .setUserId(it),
                object : AdjoeInitialisationListener {
                    override fun onInitialisationFinished() {
                        Timber.d("AdJoe initialized successfully")
                        // The profile is pushed before initFinished flips, so observers react only
                        // after setProfile has been tried; assigning LiveData.value directly must
                        // happen on the main thread, so this relies on the listener being called
                        // there.
                        setAdJoeProfile(context)
                        _initFinished.value = true
                    }
                    override fun onInitialisationError(e: Exception) {
                        Timber.e(e, "AdJoe initialization error")
                    }
                })
        }
    }

    @JvmStatic
    fun sendTeaserShownEvent(context: Context?) {
        if (context != null) {
            try {
                Adjoe.sendUserEvent(context, 14, null)  // Event type 14 = teaser_shown
                Timber.d("Sent 'teaser_shown' event to AdJoe")
            } catch (e: AdjoeNotInitializedException) {
                Timber.e(e, "Sending teaser shown event failed: AdJoe SDK is not initialized")
            }
        }
    }

    @JvmStatic
    fun openOfferWall(context: Context?) {
        if (context != null) {
            try {
                // Both SDK exceptions below end in the same error snackbar, built from the shared
                // offerwall-unavailable string.
                context.startActivity(Adjoe.getOfferwallIntent(context))
            } catch (e: AdjoeNotInitializedException) {
                Timber.e(e, "Showing AdJoe offerwall failed: AdJoe SDK is not initialized")
                CommonTools.getInstance().showErrorSnackBar(context.getString(R.string.earn_points_ironsource_offerwall_unavailable))
            } catch (e: AdjoeException) {
                Timber.e(e, "Showing AdJoe offerwall failed")
                CommonTools.getInstance().showErrorSnackBar(context.getString(R.string.earn_points_ironsource_offerwall_unavailable))
            }
        }

    }

    @JvmStatic
    fun canShowOfferWall(context: Context?): Boolean {
        // The && chain short-circuits, so Adjoe.canShowOfferwall is only queried when there is a
        // context and the enabled setting is on.
        if (context != null && Smore.getInstance().settings.getAdJoeEnabled2() &&
            Adjoe.canShowOfferwall(context)) {
            return true
        }

        return false
    }

    /**
     * Runs only from the init success callback; any missing ad profile, birthdate, parsable date
     * or gender string returns early, and the SDK is never called.
     */
    private fun setAdJoeProfile(context: Context) {
        val appUser = Smore.getInstance().appUser
        val adProfile = appUser?.adProfile
        if (adProfile == null) {
            Timber.d("AdProfile is null, not setting AdJoe Profile")
            return
        }

        val demographics = adProfile.demographics
        if (demographics == null) {
            Timber.d("Demographics is empty, not settings AdJoe Profile")
        }

        val birthdate = demographics?.birthdate
        if (birthdate.isNullOrBlank()) {
            Timber.d("Birthdate is empty, not settings AdJoe Profile")
            return
        }

        // "M/yyyy" has no day field, so "3/1990" parses to the first of March 1990 in the default
        // time zone; text that does not parse becomes null through runCatching and stops here.
        val formatter = SimpleDateFormat("M/yyyy")
        val birthdateAsDate = runCatching { formatter.parse(birthdate) }.getOrNull()
        if (birthdateAsDate == null) {
            Timber.d("Birthdate is empty, not settings AdJoe Profile")
            return
        }

        val gender = adProfile.demographics?.gender
        if (gender.isNullOrBlank()) {
            Timber.d("Gender is null, not setting AdJoe Profile")
            return
        }

        // The blank check above only requires some gender string; the enum sent comes from isMale
        // and isFemale on the ad profile and falls back to UNKNOWN.
        val adJoeGender = if (adProfile.isMale) {
            AdjoeGender.MALE
        } else if (adProfile.isFemale) {
            AdjoeGender.FEMALE
        } else {
            AdjoeGender.UNKNOWN
        }

        try {
            Adjoe.setProfile(context, "internal", adJoeGender, birthdateAsDate)
        } catch (e: AdjoeNotInitializedException) {
            Timber.e(e, String.format("Not setting user profile, AdJoe not yet initialized"))
        }
    }
}
