/*
 * Sorts an install referrer string into a referral code, a campaign code or unknown, then saves
 * attribution and sends analytics events to match. The string arrives either as the "referrer"
 * extra of a broadcast or from the "referrer=" part of a Firebase Dynamic Link, and both feed
 * parseReferrerData. Whether an app user already exists decides the outcome: with no user the code
 * is stored in the local store, and with a user an "existing" event is only reported.
 * parseReferrer and the two getters use the same regexes, so classification and extraction agree.
 */
package com.syverex.SmoreApp.services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AdCampaign;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallReferrerReceiver extends BroadcastReceiver {

	public static final int UNKNOWN_REFERRER = 0;
	public static final int REFERRAL_REFERRER = 1;
	public static final int CAMPAIGN_REFERRER = 2;
	/**
	 * The string must start with "r_" and six letters or digits, which are captured, and may have
	 * any text after them: "r_AB12CDxyz" gives "AB12CD", while "r_AB12C" fails.
	 */
	private static final String REFERRAL_REGEX = "^r_([a-zA-Z0-9]{6}).*";
	/**
	 * The capture may be empty: "c_" alone matches with code "", and "c_spring_2x-foo" gives
	 * "spring_2x".
	 */
	private static final String CAMPAIGN_REGEX = "^c_([a-zA-Z0-9_]*).*";
	
	// Extracts a referral or campaign code from the "referrer" parameter of a link
	private static final String DYNAMIC_LINK_REGEX = ".*referrer=([rc]_[a-zA-Z0-9_]+).*";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("InstallReferrerReceiver", "onReceive: Using Lab465 custom install receiver");

		// With no extras nothing is parsed; a missing "referrer" extra passes null on, which ends
		// as an unknown referrer.
		if (intent.getExtras() != null) {
			final String referrer = intent.getStringExtra("referrer");
			parseReferrerData(referrer);
		}
	}

	public static void parseReferrerData(String referrer) {
		switch (InstallReferrerReceiver.parseReferrer(referrer)) {
			case REFERRAL_REFERRER:
				String referralCode = InstallReferrerReceiver.getReferralCode(referrer);
				if (referralCode != null) {
					// Attribution is saved only before any app user exists; for an existing user
					// the code is only reported.
					if (Smore.getInstance().getAppUser() == null) {
						Smore.getInstance().getLocalStore().saveReferralCode(referralCode);
						// Referral installs are attributed under the fixed code "sm_ref", while
						// the referral code itself is saved separately and sent as the event's
						// "code".
						Smore.getInstance().getLocalStore().saveInstallAttributionCode("sm_ref");
						AdCampaign campaign = new AdCampaign("sm_ref");
						Bundle eventData = new Bundle();
						eventData.putString("code", referralCode);
						FirebaseEvents.sendEvent(campaign.getFirebaseEventKey("app_install"), eventData);
						FirebaseEvents.sendEventReferralReceived(referralCode);
					} else {
						Bundle eventData = new Bundle();
						// The event carries a rebuilt link of the form
						// "<data_scheme>://refer/AB12CD".
						eventData.putString("uri", Smore.getInstance().getString(R.string.data_scheme) + "://refer/" + referralCode);
						FirebaseEvents.sendEvent("app_refer_existing", eventData);
					}
				} else {
					FirebaseEvents.sendEvent("app_refer_noatt");
				}
				break;
			case CAMPAIGN_REFERRER:
				String campaignCode = InstallReferrerReceiver.getCampaignCode(referrer);
				if (campaignCode != null) {
					if (Smore.getInstance().getAppUser() == null) {
						Smore.getInstance().getLocalStore().saveInstallAttributionCode(campaignCode);
						AdCampaign campaign = new AdCampaign(campaignCode);
						FirebaseEvents.sendEvent(campaign.getFirebaseEventKey("app_install"));
					} else {
						Bundle eventData = new Bundle();
						eventData.putString("uri", Smore.getInstance().getString(R.string.data_scheme) + "://install/" + campaignCode);
						FirebaseEvents.sendEvent("app_install_existing", eventData);
					}
				} else {
					Bundle eventData = new Bundle();
					eventData.putString("uri", Smore.getInstance().getString(R.string.data_scheme) + "://install/" + campaignCode);
					FirebaseEvents.sendEvent("app_install_noatt", eventData);
				}
				break;
			default:
				// Reached for null, empty or any string with neither prefix.
				FirebaseEvents.sendEvent("app_install_unknown_ref");
		}
	}

	/**
	 * matches() needs the whole string to match, but both regexes end in ".*", so only the prefix
	 * counts. Referral is tested first.
	 */
	public static int parseReferrer(String refer) {
		if (refer != null) {
			if (refer.matches(REFERRAL_REGEX)) {
				return REFERRAL_REFERRER;
			} else if (refer.matches(CAMPAIGN_REGEX)) {
				return CAMPAIGN_REFERRER;
			}
		}
		return UNKNOWN_REFERRER;
	}

	/**
	 * Returns null for null or non-matching input; find() with the "^" anchor gives the same match
	 * that parseReferrer accepted.
	 */
	public static String getReferralCode(String refer) {
		String referralCode = null;
		if (refer != null) {
			Pattern p = Pattern.compile(REFERRAL_REGEX);
			Matcher rm = p.matcher(refer);
			if (rm.find()) {
				referralCode = rm.group(1);
			}
		}
		return referralCode;
	}

	/**
	 * May return "" for a bare "c_"; null only for null or non-matching input.
	 */
	public static String getCampaignCode(String refer) {
		String code = null;
		if (refer != null) {
			Pattern p = Pattern.compile(CAMPAIGN_REGEX);
			Matcher m = p.matcher(refer);
			if (m.find()) {
				code = m.group(1);
			}
		}
		return code;
	}

	/**
	 * The link is resolved asynchronously from the activity's launch intent. Only a success with
	 * non-null link data is acted on, and no failure listener is attached.
	 */
	public static void handleFirebaseDynamicLink(Activity activity) {
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(activity.getIntent())
				.addOnSuccessListener(dynamicLinkData ->  {
					Uri deepLink = null;
					if (dynamicLinkData != null) {
						deepLink = dynamicLinkData.getLink();
					}

					if (deepLink != null) {
						DILog.d("InstallReferrerReceiver", "Found Firebase Dynamic Link data: " + deepLink);
						handleDeepLink(deepLink);
					}
				});
	}

	/**
	 * deepLink must be non-null. The greedy leading ".*" makes the last "referrer=" occurrence
	 * win. A captured "r_abc" has too few characters for REFERRAL_REGEX and ends as unknown.
	 */
	public static void handleDeepLink(Uri deepLink) {
		Pattern p = Pattern.compile(DYNAMIC_LINK_REGEX);
		Matcher df = p.matcher(deepLink.toString());
		if (df.find()) {
			InstallReferrerReceiver.parseReferrerData(df.group(1));
		}
	}
}
