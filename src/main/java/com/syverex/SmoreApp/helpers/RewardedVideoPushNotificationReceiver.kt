/*
 * Hands a received push message straight to RewardedVideoViewModel.receivePushNotification and
 * keeps no state of its own.
 */
package com.syverex.SmoreApp.helpers

import com.google.firebase.messaging.RemoteMessage
import com.syverex.SmoreApp.waysToEarn.viewmodel.RewardedVideoViewModel

class RewardedVideoPushNotificationReceiver {
    companion object {
        fun receivePushNotification(remoteMessage: RemoteMessage) {
            RewardedVideoViewModel.receivePushNotification(remoteMessage)
        }
    }
}
