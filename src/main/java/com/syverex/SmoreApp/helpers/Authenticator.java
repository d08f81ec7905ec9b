package com.syverex.SmoreApp.helpers;

import com.syverex.SmoreApp.Smore;

/** Whether a user is signed in on this device. */
public class Authenticator {

    public static boolean isAuthenticated() {
        return Smore.getInstance().isLoggedIn();
    }
}
