/*
 * Supplies the referral screen with values from settings, a person icon chosen from the ad
 * profile, and the user's referents fetched from the API. getReferents stores its result in
 * mReferents, which getReferentsList returns later. The completion callback runs on every exit of
 * getReferents: no user, no identity, request success or request failure. A caller can therefore
 * always refresh its view from getReferentsList once the callback fires.
 */
package com.syverex.SmoreApp.presenter;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.SmoreAdProfile;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.ReferralReferent;
import com.syverex.SmoreApp.data.model.ReferralReferentsResponse;
import com.syverex.SmoreApp.data.model.ReferralReferentsResponseData;
import com.syverex.SmoreApp.fragments.ReferFragment;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.GenericCallback;

import java.util.List;

import okhttp3.Response;

public class ReferPresenter extends FlowPresenter<AppUser, ReferFragment> {
    private static final String TAG = ReferPresenter.class.getSimpleName();

    /**
     * Null until a successful response carries data. A failed request, or a response without data,
     * leaves the previous value in place.
     */
    private List<ReferralReferent> mReferents;

    public ReferPresenter(ReferFragment ui) {
        super(null, ui);
    }

    public String getReferDetailsText() {
        return Smore.getInstance().getSettings().getReferDetailsText();
    }

    public int getFirstCashoutMinimumUsageDays() {
        return Smore.getInstance().getSettings().getFirstCashoutMinimumUsageDays();
    }

    public int getReferrerBonusPoints() {
        return Smore.getInstance().getSettings().getReferrerBonus();
    }

    /**
     * Tolerates a null callback, so each exit of getReferents can signal completion without
     * checking it.
     */
    private void finish(GenericCallback completionCallback) {
        if (completionCallback != null) completionCallback.run();
    }

    /**
     * Falls back to the female drawable when there is no user or no ad profile. Only an ad profile
     * reporting male gives the male drawable.
     */
    @DrawableRes
    public int getPersonIcon() {
        AppUser user = Smore.getInstance().getAppUser();
        if (null == user) return R.drawable.refer_female;

        SmoreAdProfile adProfile = user.getAdProfile();
        if (null == adProfile) return R.drawable.refer_female;

        return adProfile.isMale() ?R.drawable.refer_male :R.drawable.refer_female;
    }

    public void getReferents(final GenericCallback completionCallback) {
        AppUser user = Smore.getInstance().getAppUser();
        if (null == user) {
            finish(completionCallback);
            return;
        }

        Identity identity = user.getIdentity();
        if (null == identity) {
            finish(completionCallback);
            return;
        }

        // The request is keyed by the identity UUID and runs asynchronously. Until its callback
        // fires, getReferentsList still returns the earlier value, which may be null.
        ApiService service = Smore.getInstance().getRestClient().getApiService();
        service.getReferents(identity.getUuid())
                .enqueue(new RestCallback<ReferralReferentsResponse>() {
                    @Override
                    public void success(ReferralReferentsResponse model, Response response) {
                        ReferralReferentsResponseData data = model.getData();
                        if (null != data) mReferents = data.getReferents();
                        finish(completionCallback);
                    }

                    @Override
                    public void failure(RestError error) {
                        DILog.d(TAG, "Failed to get referents: " + error);
                        finish(completionCallback);
                    }
                });
    }

    @Nullable
    public List<ReferralReferent> getReferentsList() {
        return mReferents;
    }
}
