/*
 * Base fragment for gift card redeem screens that keeps the last shown gift card logo URL in the
 * app's shared preferences under lastGiftCardImg.
 */
package com.syverex.SmoreApp.redeeming.giftcards;

import android.content.SharedPreferences;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.fragments.SmoreFragment;

public class RedeemGiftFragment extends SmoreFragment {

    public RedeemGiftFragment() {
        super();
    }

    public static String getLastGiftCardImgUrl() {
        SharedPreferences sharedPref = Smore.getInstance().getSharedPreferencesSmore();
        return sharedPref.getString("lastGiftCardImg", null);
    }

    public static void setLastGiftCardImgUrl(String imgUrl) {
        // commit() writes synchronously; a null URL removes the entry, so getLastGiftCardImgUrl
        // then returns null.
        Smore.getInstance().getSharedPreferencesSmore().edit().putString("lastGiftCardImg", imgUrl).commit();
    }
}
