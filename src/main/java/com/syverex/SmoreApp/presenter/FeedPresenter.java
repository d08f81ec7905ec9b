/*
 * Loads the signed-in user's transaction feed and keeps the most recent list in a lazily created
 * holder. Each page request carries an optional filter and an after-UUID cursor. Results and
 * errors are reported back through a caller-supplied callback. It can also refresh the user's
 * identity so the feed fragment redraws its list, and it builds a local placeholder entry for
 * daily usage points.
 */
package com.syverex.SmoreApp.presenter;

import androidx.core.content.ContextCompat;

import com.eltedex.flowstack.FlowPresenter;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.data.model.TransactionResponse;
import com.syverex.SmoreApp.data.model.TransactionResponseData;
import com.syverex.SmoreApp.fragments.FeedFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback;
import com.syverex.SmoreApp.helpers.NetworkTools;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import okhttp3.Response;

import timber.log.Timber;

public class FeedPresenter extends FlowPresenter<AppUser, FeedFragment> {

    /**
     * Holds a filter sent with every transaction request. It starts as the NONE type's string and
     * can be replaced with setFilterTypes.
     */
    private String mTransactionFilterType = Transaction.Type.NONE.toString();

    public FeedPresenter(AppUser model, FeedFragment ui) {
        super(model, ui);
    }

    public String getFilteredTypes() {
        return mTransactionFilterType;
    }

    public void setFilterTypes(String types) {
        this.mTransactionFilterType = types;
    }

    /**
     * Creates the holder on first access, so callers never get null. The field is transient, so
     * after serialization it is simply rebuilt empty.
     */
    public TransactionResponseData getTransactionResponseData() {
        if(transactionResponseData == null){
            transactionResponseData = new TransactionResponseData();
        }
        return transactionResponseData;
    }

    private transient TransactionResponseData transactionResponseData;

    public void getTransactions(final GenericSuccessErrorCallback callBack,String after_uuid)
    {
        // If no user can be found, the method returns without invoking the callback.
        if(checkModel()){return;}

        // The query is built from the user's UUID, "DESC" ordering, three unset parameters, the
        // given after_uuid and the current filter string.
        Smore.getInstance().getRestClient().getApiService().getTransactions(getModel().getIdentity().getUuid(),"DESC",null,null,null,after_uuid,mTransactionFilterType).enqueue(new RestCallback<TransactionResponse>() {
            @Override
            public void success(TransactionResponse transactionResponse, Response response) {
                transactionOnSuccess(transactionResponse,callBack);
            }

            @Override
            public void failure(RestError restError) {
               transactionOnFailure(restError,callBack);
            }
        });
    }

    private void transactionOnSuccess(TransactionResponse tr,GenericSuccessErrorCallback callBack){
        // A null response shows the error snackbar. A response without data leaves the stored
        // transactions untouched. In both cases the callback's success is still invoked.
        if(tr!=null){
            TransactionResponseData trd = tr.getData();
            if(trd!=null){
                List<Transaction> t = trd.getTransactions();
                getTransactionResponseData().setTransactions(t);
            }
        }else{
            displayErrorSnackbar();
        }
        if (callBack!=null) {
            callBack.success();
        }
    }

    private void transactionOnFailure(RestError restError,GenericSuccessErrorCallback callBack){
        // The callback is told about the failure before the server-down check, so callers hear of
        // every failure. The snackbar appears only when the error is not an outage and a fragment
        // is attached.
        if (callBack!=null) {
            callBack.failure();
        }
        if (NetworkTools.getInstance().checkServerDown(restError)){
            return;
        }
        if(getUi()!=null) {
            displayErrorSnackbar();
        }
    }

    /**
     * Fills a missing model from the app's current user. It returns true, meaning stop, only when
     * there is still no user afterwards.
     */
    private boolean checkModel(){
        if(getModel()==null)
        {
            setModel(Smore.getInstance().getAppUser());
        }
        if(getModel()==null)
        {
            return true;
        }else return false;
    }

    /**
     * Builds a local entry that is never sent to the server. It uses a fixed "pending..." UUID,
     * the USAGE type, the current time and the daily usage points from settings.
     */
    public Transaction buildDailyUsagePointsPendingTransaction() {
        Transaction trans = new Transaction();
        trans.setUuid("pending...");
        trans.setType(Transaction.Type.USAGE.toString());
        trans.setDescription("Daily lockscreen use");
        trans.setPoints(Smore.getInstance().getSettings().getDailyUsagePoints());
        trans.setCreatedDt(new Date());
        return trans;
    }

    public void updatePoints() {
        Identity userIdentity = Smore.getInstance().getUserIdentity();
        if(userIdentity == null){
            return;
        }

        // Fetches the identity fresh and caches it, then asks an attached fragment to rebuild its
        // transaction list. Failures are ignored.
        Smore.getInstance().getRestClient().getApiService().getIdentity(userIdentity.getUuid())
                .enqueue(new RestCallback<IdentityResponse>() {
                    @Override
                    public void success(IdentityResponse identityResponse, Response response) {
                        Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));
                        FeedFragment ui = getUi();
                        if(ui != null)
                            ui.updateTransactionList();
                    }

                    @Override
                    public void failure(RestError restError) {

                    }
                });
    }



    private void displayErrorSnackbar() {
        // Any exception from building the snackbar, such as a missing container or activity, is
        // logged and reported to Crashlytics instead of being rethrown.
        try {
            CommonTools tool = CommonTools.getInstance();
            Snackbar snackbar = Snackbar.make(tool.getmContainer(), "Oops! There was an error getting the transactions", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(tool.getActivity(), R.color.app_highlight_color));
            snackbar.show();
        } catch (Exception e) {
            Timber.e(e, "displayErrorSnackbar");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
