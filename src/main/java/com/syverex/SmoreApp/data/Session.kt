package com.syverex.SmoreApp.data

import com.syverex.SmoreApp.Smore

/**
 * The signed-in user's session as partner SDKs see it: the user id is the identity's uuid, or
 * empty while nobody is signed in.
 */
class Session(private val smore: Smore) {
    data class UserSession(val userId: String)

    fun getUserSessionOrEmpty(): UserSession = UserSession(smore.userIdentity?.uuid.orEmpty())
}
