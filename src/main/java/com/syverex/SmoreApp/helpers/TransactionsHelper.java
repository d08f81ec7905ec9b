/*
 * Keeps an in-memory list of the user's point transactions, fetches newer or older pages from the
 * REST API around the UUIDs it already holds, and turns newly fetched entries into analytics
 * events. Every update first needs a user identity. Unless it is forced or paging older, it also
 * passes a half-hour throttle, and it then goes through retrieveProcessedUntil before querying.
 * The success handler merges results into mTransactions, counts cash_out redemptions and
 * first-redemption eligibility in the shared mTransactionInfo, and advances latest_processed_uuid.
 * processUnseenTransactions builds on update and maps each returned transaction type to a Firebase
 * points category.
 */
package com.syverex.SmoreApp.helpers;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.admediation.manager.ApiRequestListener;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestClient;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.data.model.TransactionResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

public class TransactionsHelper
{
    public static final String PENDING_TRANSACTION_UUID = "pending...";
    /**
     * Holds a listener while latest_processed_uuid is still unknown; it is set back to null as
     * soon as the update body runs.
     */
    private ApiRequestListener<TransactionInfo> mWeakReference;
    /**
     * Time of the previous throttle check. Every isSoon call overwrites it, so each throttled
     * update attempt restarts the 30-minute window.
     */
    private Date mLast;
    /**
     * Newer pages are inserted at the front and older pages appended at the back; only
     * clearForTesting removes entries.
     */
    private final List<Transaction> mTransactions = new ArrayList<>();
    /**
     * Shared progress state: retrieveProcessedUntil's success listener replaces it whole, and the
     * fetch success handler changes it in place.
     */
    private TransactionInfo mTransactionInfo = new TransactionInfo();

    public TransactionInfo getInfo( )
    {
        return mTransactionInfo;
    }

    /**
     * The Integer counters stay null until the first successful fetch sets them to 0; eligible is
     * used as a 0/1 flag.
     */
    public class TransactionInfo
    {
        public String latest_processed_uuid;
        public Integer redeem_count;
        public Integer eligible;
    }

    public void clearForTesting()
    {
        mTransactions.clear();
    }

    // Finds the first non-pending transaction, searching from the end when reverse is set
    //----------------------------------------------------------

    private Transaction findUuidOfTransaction( List<Transaction> transactions, boolean reverse )
    {
        // With reverse set this returns the last settled entry, which serves as the older-paging
        // boundary; otherwise it returns the first, the newer-paging boundary. It returns null
        // when the list is empty or holds only pending entries.
        if( reverse )
        {
            for( int i = transactions.size() - 1; i >= 0; --i )
            {
                Transaction transaction = transactions.get( i );

                if( !transaction.isPending() )
                    return transaction;
            }
        }
        else
        {
            for( int i = 0; i < transactions.size(); ++i )
            {
                Transaction transaction = transactions.get( i );

                if( !transaction.isPending() )
                    return transaction;
            }
        }

        return null;
    }

    public interface Callback
    {
        /**
         * newTransactions is null on request failure; both flags can only be true when the fetch
         * brought newer entries and a processed UUID exists.
         */
        void onUpdate( List<Transaction> newTransactions, boolean awardedFirstRedemption, boolean becameEligible );
    }

    // Update to earlier transactions
    //----------------------------------------------------------

    public void updateOlder( Callback callback )
    {
        // getOlder bypasses the isSoon throttle, and it never moves latest_processed_uuid, because
        // only newer fetches do that.
        update( false, true, false, callback );
    }

    // Public update function
    //----------------------------------------------------------

    public void update( boolean forced, Callback callback )
    {
        update( forced, false, false, callback );
    }

    // Main update function
    //----------------------------------------------------------

    public void update( boolean forced, boolean getOlder, boolean skipSetProcessedUntil, Callback callback )
    {
        final Identity identity = Smore.getInstance().getUserIdentity();

        // Without an identity nothing is requested and the callback is never called.
        if( identity == null )
            return;

        // The short-circuit keeps isSoon, which resets mLast, from running for forced or older
        // fetches.
        if( !forced && !getOlder && isSoon() )
            return;

        retrieveProcessedUntil( new Runnable()
        {
            @Override
            public void run()
            {
                mWeakReference = null;

                RestClient restClient = Smore.getInstance().getRestClient();
                boolean isNewer = true;
                String sinceUuid = null;
                String untilUuid = null;

                // When no held entry is settled, both bounds stay null and the query has no UUID
                // bound.
                if( !mTransactions.isEmpty() )
                {
                    if( getOlder )
                    {
                        Transaction tx = findUuidOfTransaction( mTransactions, true );

                        if( tx != null )
                            untilUuid = tx.getUuid();

                        isNewer = false;
                    }
                    else
                    {
                        // Results are requested with "DESC" and newer pages go to index 0, so the
                        // front is taken as the newest end.
                        Transaction tx = findUuidOfTransaction( mTransactions, false );

                        if( tx != null )
                            sinceUuid = tx.getUuid();

                        isNewer = true;
                    }
                }
                else
                {
                    // Get transactions created since value
                    sinceUuid = mTransactionInfo.latest_processed_uuid;
                }

                DILog.d( "transactions", "retrieveProcessedUntil: " + sinceUuid );

                // Copied into a final local so the anonymous callback can read it.
                final boolean isNewerFinal = isNewer;

                // At most one of sinceUuid and untilUuid is non-null on any call.
                restClient.getApiService()
                    .getTransactions( identity.getUuid(), "DESC", null, null, sinceUuid, untilUuid, null )
                    .enqueue( new RestCallback<TransactionResponse>()
                {
                    @Override
                    public void failure( RestError error )
                    {
                        String errorMsg = "Internal Error";

                        if( error != null )
                            errorMsg = error.getMessage();

                        DILog.reportError( "TransactionsHelper", "failed to get transactions: " + errorMsg, new RuntimeException( errorMsg ) );

                        // Null, rather than an empty list, lets callers tell a failure apart from
                        // a successful fetch with no entries.
                        callback.onUpdate( null, false, false );
                    }

                    @Override
                    public void success( TransactionResponse transactionsResponse, Response response )
                    {
                        List<Transaction> transactionsTyped = transactionsResponse.getData().getTransactions();

                        // Prepending newer pages and appending older ones keeps the list in the
                        // same order as the "DESC" results.
                        if( isNewerFinal )
                            mTransactions.addAll(0, transactionsTyped );
                        else
                            mTransactions.addAll( transactionsTyped );

                        // The counters start at 0 here so the comparisons and increments below
                        // never unbox null.
                        if( mTransactionInfo.redeem_count == null )
                            mTransactionInfo.redeem_count = 0;

                        if( mTransactionInfo.eligible == null )
                            mTransactionInfo.eligible = 0;

                        // Only update the process_until flag if:
                        // - we are getting a newer list of transactions
                        //  - The transactions list cannot be empty
                        // - the caller has not requested we skip this
                        //----------------------------------------------------------

                        boolean awardedFirstRedemption = false;
                        boolean becameEligible = false;

                        if( isNewerFinal && !transactionsTyped.isEmpty() )
                        {
                            // Example: redeem_count 0 and a batch holding two cash_out entries
                            // gives awardedFirstRedemption true and redeem_count 2.
                            for( Transaction tx : transactionsTyped )
                            {
                                if( tx.getType() == null )
                                    continue;

                                if( tx.getType().equals( "cash_out" ) )
                                {
                                    if( mTransactionInfo.redeem_count == 0 )
                                        awardedFirstRedemption = true;

                                    ++mTransactionInfo.redeem_count;
                                }
                            }

                            // This runs only while eligible is 0. becameEligible is true only on
                            // the call that flips it to 1, and later calls skip the block.
                            if( mTransactionInfo.eligible == 0 )
                            {
                                if( identity.getPointCount() >= Smore.getInstance().getSettings().getMinimumFirstRedemptionPoints() )
                                {
                                    becameEligible = mTransactionInfo.eligible == 0;
                                    mTransactionInfo.eligible = 1;
                                }
                            }

                            // Advances to the newest settled entry of this batch; a batch of only
                            // pending entries passes null, which leaves the old UUID in place.
                            if( !skipSetProcessedUntil )
                                setProcessedUntil( findUuidOfTransaction( transactionsTyped, false ) );
                        }

                        // Without a processed uuid there is no transaction data to base the popups on
                        if( mTransactionInfo.latest_processed_uuid == null )
                        {
                            // ArrayList.addAll copied the references into mTransactions, so this
                            // empties only the list handed to the callback.
                            transactionsTyped.clear();
                            awardedFirstRedemption = false;
                            becameEligible = false;
                        }

                        if( callback != null )
                            callback.onUpdate( transactionsTyped, awardedFirstRedemption, becameEligible );
                    }
                } );
            }
        } );
    }

    // Helper functions
    //----------------------------------------------------------

    private boolean isSoon()
    {
        // Check if last seen was over half an hour ago

        DILog.d( "transactions", "isSoon: " + mLast );

        // 30 × 60 × 1000 = 1,800,000 ms. Example: a check 20 minutes after the last one gives
        // 1,200,000 < 1,800,000, so the update is skipped.
        final long FILTER_DELAY = 30 * 60 * 1000;

        Date date = new Date();

        // The first check never throttles; it only records the time.
        if( mLast == null )
        {
            mLast = date;
            return false;
        }

        long s = date.getTime() - mLast.getTime();

        mLast = date;
        return s < FILTER_DELAY;
    }

    private void retrieveProcessedUntil( final Runnable callback )
    {
        // Once a processed UUID is known, the update proceeds at once.
        if( mTransactionInfo.latest_processed_uuid != null )
        {
            callback.run();
            return;
        }

        // Otherwise only a listener is stored. Its success path swaps in the received
        // TransactionInfo and its failure path keeps the current one; both then continue with the
        // callback.
        mWeakReference = new ApiRequestListener<TransactionInfo>()
        {
            @Override
            public void onApiRequestSuccess( TransactionInfo response )
            {
                mTransactionInfo = response;
                callback.run();
            }

            @Override
            public void onApiRequestFailure( Integer responseCode, String errorMessage )
            {
                callback.run();
            }
        };
    }

    private void setProcessedUntil( Transaction tx )
    {
        setProcessedUntil( tx, null );
    }

    public void setProcessedUntil( Transaction tx, final Runnable callback )
    {
        // A null transaction leaves the stored UUID unchanged.
        if( tx != null )
            mTransactionInfo.latest_processed_uuid = tx.getUuid();
    }

    // getNewPoints
    //----------------------------------------------------------

    private Date getLastTxDt()
    {
        String lastTxDtString = Smore.getInstance().getLocalStore().retrieveSharedPreferencesLastTxDt();
        // A fresh formatter is built on each call, which avoids sharing the non-thread-safe
        // SimpleDateFormat. The Z pattern expects a numeric offset, and an unparseable string
        // falls back to null.
        SimpleDateFormat iso8601Format = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US );
        iso8601Format.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
        Date lastTxDt = null;

        if( lastTxDtString != null )
        {
            try
            {
                lastTxDt = iso8601Format.parse( lastTxDtString );
            } catch( ParseException e )
            {
                e.printStackTrace();
                lastTxDt = null;
            }
        }

        return lastTxDt;
    }

    public int getNewPoints( List<Transaction> transactions )
    {
        int newPoints = 0;

        Date lastTxDt = getLastTxDt();

        if( transactions != null )
        {
            for( Transaction transaction : transactions )
            {
                // The comparison is strictly after, so an entry with exactly the stored time is
                // not counted. With no stored date, every entry with points counts; for example,
                // entries with points 5, null and 10 give 15.
                if( transaction.getPoints() != null && ( lastTxDt == null || transaction.getCreatedDt().after( lastTxDt ) ) )
                {
                    newPoints += transaction.getPoints();
                }
            }
        }

        return newPoints;
    }

    public void processUnseenTransactions( boolean forced, final Runnable callback )
    {
        // Always uses the newer-fetch path and lets update move latest_processed_uuid.
        update( forced, (List<Transaction> transactionList, boolean awardedFirstRedemption, boolean becameEligible) ->
        {
            // A failed fetch still runs the caller's callback so its flow can continue.
            if( transactionList == null )
            {
                if( callback != null )
                    callback.run();

                return;
            }

            getNewPoints( transactionList );

            if( becameEligible )
            {
                // The eligibility event reports the configured threshold, not the user's own
                // points.
                int points = Smore.getInstance().getSettings().getMinimumFirstRedemptionPoints();
                FirebaseEvents.sendEventFirstRedemptionEligible( points );
                Smore.getInstance().trySendingAppsFlyerEvent( "first_redemption_eligible", Integer.toString( points ) );
            }

            for( Transaction transaction : transactionList )
            {
                // Recognised types map to their own category, unrecognised ones stay OTHER, and a
                // null type sends no points event.
                FirebaseEvents.Points type = FirebaseEvents.Points.OTHER;

                if( transaction.getType() != null )
                {
                    if( transaction.getType().equals( "usage" ) )
                    {
                        type = FirebaseEvents.Points.DAILY;
                    }
                    else if( transaction.getType().equals( "onboarding" ) )
                    {
                        type = FirebaseEvents.Points.ONBOARDING;
                    }
                    else if( transaction.getType().equals( "share_ad" ) )
                    {
                        type = FirebaseEvents.Points.SHARE;
                    }
                    else if( transaction.getType().equals( "save_ad" ) )
                    {
                        type = FirebaseEvents.Points.SAVE;
                    }
                    else if( transaction.getType().equals( "referral_bonus" ) )
                    {
                        type = FirebaseEvents.Points.REFERRAL_BONUS;
                    }
                    else if( transaction.getType().equals( "referral" ) )
                    {
                        type = FirebaseEvents.Points.REFERER_BONUS;
                    }
                    else if( transaction.getType().equals( "referent" ) )
                    {
                        type = FirebaseEvents.Points.REFERENT_BONUS;
                    }
                    else if( transaction.getType().equals( "email_incentive" ) )
                    {
                        type = FirebaseEvents.Points.EMAIL_INCENTIVE;
                    }
                    else if( transaction.getType().equals( "gender_incentive" ) )
                    {
                        type = FirebaseEvents.Points.GENDER_INCENTIVE;
                    }
                    else if( transaction.getType().equals( "location_incentive" ) )
                    {
                        type = FirebaseEvents.Points.LOCATION_INCENTIVE;
                    }
                    else if( transaction.getType().equals( "cash_out" ) )
                    { // award first redemption
                        // cash_out sends no points-awarded event. The local flag is reset, so the
                        // first-redemption events fire at most once per batch.
                        type = null;

                        if( awardedFirstRedemption && transaction.getPoints() != null )
                        {
                            awardedFirstRedemption = false;

                            FirebaseEvents.sendEventFirstRedemption( transaction.getPoints() );
                            Smore.getInstance().trySendingAppsFlyerEvent( "first_redemption", transaction.getPoints().toString() );
                        }
                    }
                }
                else
                {
                    type = null;
                }

                // A points event needs both a category and a points value.
                if( type != null && transaction.getPoints() != null )
                {
                    FirebaseEvents.sendEventPointsAwarded( type, transaction.getPoints() );
                }
            }

            if( callback != null )
                callback.run();
        } );
    }
}
