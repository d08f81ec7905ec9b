/*
 * Builds a small HTML diagnostic block with lines joined by <br>, from the build and device
 * details and, when a signed-in identity exists, its name, email and ids. It also builds a
 * User-Agent style string from the same build and device fields.
 */
package com.syverex.SmoreApp.helpers;

import android.os.Build;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;

public class InfoLine {

    public static String compile() {
        String infoLine = "Smore" + " version 2.1.20-stingray" + "<br>";
        infoLine += " model " + Build.MANUFACTURER + " " + Build.MODEL + "<br>";
        infoLine += " SDK " + Build.VERSION.SDK_INT + "<br>";

        AppUser user = Smore.getInstance().getAppUser();
        // Without a user or an identity, the block stops after the version, model and SDK lines.
        if (user == null) {
            return infoLine;
        }

        Identity identity = user.getIdentity();
        if (identity == null) {
            return infoLine;
        }

        infoLine += " user " + identity.getFirstName() + " " + identity.getLastName() + "<br>";
        infoLine += " email " + identity.getEmail() + "<br>";
        infoLine += " uuid " + identity.getUuid() + "<br>";
        infoLine += " ad-profile-uuid " + identity.getAdProfile().getUuid() + "<br>";

        return infoLine;
    }

    public static String getUserAgent() {
        return "Smore/2.1.20-stingray/334 SDK/" + Build.VERSION.SDK_INT + " " + Build.MANUFACTURER + "/" + Build.MODEL;
    }

}
