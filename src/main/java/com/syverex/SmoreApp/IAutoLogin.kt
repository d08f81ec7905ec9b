package com.syverex.SmoreApp

/** What the main controller asks of the activity after an auto-login link signed the user in. */
interface IAutoLogin {
    fun restartForLogin(goToLogin: Boolean)
    fun afterLoginFragment()
}
