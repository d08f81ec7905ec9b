/*
 * Sends the user's info record to the server under the stored identity uuid. After a successful
 * response it copies the same fields into the local store and stamps today as the last update
 * date. An unsuccessful response or a transport failure is only logged, so the local store keeps
 * its previous values.
 */
package com.syverex.SmoreApp.helpers

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.user.UserInfoData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class UserInfoUpdater {
    companion object {
        fun updateServerWithUserInfo(userInfoData: UserInfoData) {
            Smore.getInstance().restClient.apiService.sendUserInfo(Smore.getInstance().userIdentity.uuid, userInfoData).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    if (response.isSuccessful) {
                        // This block runs only when the response is successful, so the stored
                        // values mirror what the server accepted.
                        with(Smore.getInstance().localStore) {
                            setAppsFlyerId(userInfoData.appsflyer_id)
                            setAdvertisingId(userInfoData.advertising_id)
                            setAppVersion(userInfoData.app_version)
                            setSharedHomeScreenWidgetInstallState(userInfoData.widget_installed)
                            setLastUpdatedDateToday()
                        }
                    } else {
                        Timber.e("Updating user information, response unsuccessful: %s", response.message())
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    Timber.e("Failed updating user information: %s", t.message)
                }
            })
        }
    }
}
