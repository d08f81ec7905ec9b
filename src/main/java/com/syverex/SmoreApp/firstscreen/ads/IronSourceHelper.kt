/*
 * Wraps ironSource SDK startup behind one gate. start picks a user id (the given one, else the
 * saved uuid), sets it and the consent and do_not_sell flags, then calls the caller's init lambda
 * with the configured app id. The banner, rewarded video and offerwall entry points each pass a
 * lambda that calls IronSource.init for their one ad unit. With no user id or no non-empty app id,
 * nothing is initialized and no caller callback runs.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.OverlayActivity
import com.syverex.SmoreApp.livedata.AppUserLiveData
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper

object IronSourceHelper {

    /**
     * Starts the ironSource SDK with the user id and the app id from the settings
     */
    fun start(userId: String? = null, init: (ironSourceAppId: String) -> Unit) {
        val usrId = userId ?: AppUserLiveData.savedUuid
        // Returning here skips every SDK call, so onInit and initListener are never invoked for a
        // user with no id.
        if(usrId == null) {
            return
        }

        IronSource.setUserId(usrId)
        setPrivacy()

        // A null or empty app id also leaves init uncalled, after the user id and privacy flags
        // have already been set.
        Smore.getInstance().settings.ironSourceAppId?.let { ironSourceAppId ->
            if (ironSourceAppId.isNotEmpty()) {
                init(ironSourceAppId)
            }
        }
    }

    private fun setPrivacy() {

        IronSource.setConsent(true)
        IronSource.setMetaData("do_not_sell", "false")
    }

    /**
     * Inits banners for the overlay activity.
     */
    fun initForOverlayActivity(activity: OverlayActivity, onInit: () -> Unit) {
        start {
            IronSource.init(activity, it, { onInit() }, IronSource.AD_UNIT.BANNER)
        }
    }

    fun initRewardVideos(activity: BaseMainActivity, ssvUserId: String?, rewardsVideoListener: LevelPlayRewardedVideoListener, initListener: InitializationListener) {
        start(ssvUserId) {
            // The rewarded listener is registered before IronSource.init runs for the rewarded
            // video unit.
            IronSource.setLevelPlayRewardedVideoListener(rewardsVideoListener)
            IronSource.init(activity, it, initListener, IronSource.AD_UNIT.REWARDED_VIDEO)
        }
    }

    fun initOfferwall(activity: BaseMainActivity) {
        start { ironSrcAppId ->
            if (FirebaseRemoteConfigHelper.isIronSourceOfferwallEnabled()) {
                // The offerwall replaces the user id set in start with the saved app user's uuid;
                // with no saved user or uuid, the offerwall is not initialized.
                Smore.getInstance().loadSavedAppUser()?.identity?.uuid?.let {
                    IronSource.setUserId(it)
                    IronSource.init(activity, ironSrcAppId, IronSource.AD_UNIT.OFFERWALL)
                }
            }
        }
    }
}
