/*
 * Feeds a RecyclerView with a points transaction history that mixes header, transaction, load-more
 * and empty-state rows with native ad slots placed through AdAdapterHelper. Callers fill mItems
 * with addTransaction, appendTransactions and clearTransactions, and set loading and filter state;
 * none of these methods notify the RecyclerView, so callers must. Positions handed in by
 * RecyclerView include ad slots, so each lookup into mItems first goes through shiftedPosition.
 * onBindViewHolder dispatches on view type to each holder's configure, and ad slots load a native
 * ad at most once per position until appendTransactions or clearTransactions empties adPositions.
 */
package com.syverex.SmoreApp.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.StartActivitySafelyKt;
import com.syverex.SmoreApp.adapters.view_holders.NativeAdViewHolder;
import com.syverex.SmoreApp.admediation.util.AdAdapterHelper;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.TransactionEmptyList;
import com.syverex.SmoreApp.data.TransactionHeader;
import com.syverex.SmoreApp.data.TransactionLoadMore;
import com.syverex.SmoreApp.data.model.GiftCardRequest;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.enums.PendingStatus;
import com.syverex.SmoreApp.firstscreen.ads.AdEnums;
import com.syverex.SmoreApp.firstscreen.ads.providers.applovin.AppLovinNativeAdHolder;
import com.syverex.SmoreApp.helpers.AdMixesAdHelper;
import com.syverex.SmoreApp.helpers.AdsImpressions;
import com.syverex.SmoreApp.helpers.ColorHelper;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.Helper;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.helpers.Units;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import timber.log.Timber;

public class FeedTransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; TRANSACTION is also what the default branches handle.
     */
    private final int HEADER = 0;
    private final int TRANSACTION = 1;
    private final int LOADMORE = 2;
    private final int EMPTY_LIST = 3;
    private final int NATIVE_AD = 4;

    /**
     * Passed as both constructor arguments of AdAdapterHelper, which decides which adapter
     * positions are ad slots and how positions and counts shift around them.
     */
    private static final int AD_INTERVAL = 5;

    private final ComponentActivity activity;
    /**
     * Holds TransactionHeader, Transaction, TransactionLoadMore and TransactionEmptyList objects
     * in display order; any other type makes getItemViewType return -1.
     */
    private final List<Object> mItems;
    /**
     * Adapter positions where an ad load has already been started, so rebinding the same slot
     * while scrolling does not start another load.
     */
    private final List<Integer> adPositions;
    private boolean mIsLoading;
    /**
     * Read only by EmptyListViewHolder to choose empty-state text; it does not filter mItems.
     */
    private Transaction.Type[] filteredTypes;
    private final AdAdapterHelper adAdapterHelper;

    public FeedTransactionListAdapter(ComponentActivity activity) {
        mItems = new ArrayList<>();
        adPositions = new ArrayList<>();
        this.activity = activity;
        // Starts non-null, which filterTransactions needs before it will replace the array.
        filteredTypes = new Transaction.Type[] {Transaction.Type.NONE};
        adAdapterHelper = new AdAdapterHelper(AD_INTERVAL, AD_INTERVAL);
    }

    /**
     * The new array is stored only while the current one is non-null; since the constructor sets
     * it, the first call always replaces it. The change shows only when the empty-state row is
     * next bound.
     */
    public void filterTransactions(Transaction.Type... transactionFilterType) {
        if (this.filteredTypes != null) {
            this.filteredTypes = transactionFilterType;
        }
    }

    /**
     * Read by LoadMoreViewHolder at bind time, so the spinner changes only after the row is
     * rebound.
     */
    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Null items are dropped; unlike appendTransactions, this does not reset adPositions or run
     * the pending check.
     */
    public void addTransaction(Object mItem) {
        if (mItem != null) {
            mItems.add(mItem);
        }
    }

    /**
     * Emptying adPositions with the items means ad slots load fresh ads when the list is
     * repopulated and rebound.
     */
    public void clearTransactions() {
        synchronized (this) {
            mItems.clear();
            adPositions.clear();
        }
    }

    /**
     * Keeps a trailing load-more row at the bottom. For example, [Header, T1, LoadMore] has size
     * 3, so addAll(2, [T2, T3]) gives [Header, T1, T2, T3, LoadMore]. A list holding only a
     * LoadMore row has size 1 and gets the new items after it.
     */
    public void appendTransactions(List<Transaction> transactions) {
        if (mItems.size() > 1 && mItems.get(mItems.size() - 1) instanceof TransactionLoadMore) {
            mItems.addAll(mItems.size() - 1, transactions);
        } else {
            mItems.addAll(transactions);
        }

        // Runs over the whole list after the append, not just the new items.
        removePendingIfMinimumPointsNotReached(mItems);

        synchronized (this) {
            // Positions shift after an append, so recorded ad positions are discarded and each ad
            // slot loads again when next bound.
            adPositions.clear();
        }
    }

    /**
     * Examines only the first Transaction in the list, since the loop breaks right after it
     * whether or not it was removed. That item is removed when it has positive points, the
     * "pending..." uuid, and the daily minimum of ad impressions has not been met.
     */
    private static void removePendingIfMinimumPointsNotReached(List<Object> list) {
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof Transaction) {
                Transaction t = (Transaction) obj;
                if (t.getPoints() != null && t.getPoints() > 0 && "pending...".equals(t.getUuid()) && !AdsImpressions.Companion.getCurrent().isMinimumAdImpressionMetToday()) {
                    list.remove(i);
                }
                break;
            }
        }
    }

    /**
     * Takes an adapter position and returns the mItems entry after shifting past ad slots.
     */
    public Object getItem(Integer position) {
        position = this.adAdapterHelper.shiftedPosition(position);
        return mItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HEADER:
                View v = inflater.inflate(R.layout.feed_transaction_history_header, parent, false);
                holder = new HeaderViewHolder(v);
                break;
            case LOADMORE:
                v = inflater.inflate(R.layout.transaction_history_load_more, parent, false);
                holder = new LoadMoreViewHolder(v);
                break;
            case EMPTY_LIST:
                v = inflater.inflate(R.layout.feed_transaction_empty_list, parent, false);
                holder = new EmptyListViewHolder(v);
                break;
            // Ad slots need no layout: a bare FrameLayout becomes the container the ad provider
            // fills in onBindViewHolder.
            case NATIVE_AD:
                FrameLayout adContainer = new FrameLayout(parent.getContext());
                holder = new NativeAdViewHolder(adContainer);
                break;
            // Handles TRANSACTION and also the -1 that getItemViewType returns for unknown item
            // types.
            default:
                v = inflater.inflate(R.layout.feed_transaction_list_item, parent, false);
                holder = new TransactionViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The ad check uses the raw adapter position; only non-ad positions are shifted into an
        // mItems index.
        if (adAdapterHelper.isAdPosition(position)) {
            return NATIVE_AD;
        }

        position = adAdapterHelper.shiftedPosition(position);
        if (mItems.get(position) instanceof TransactionHeader) {
            return HEADER;
        } else if (mItems.get(position) instanceof TransactionLoadMore) {
            return LOADMORE;
        } else if (mItems.get(position) instanceof TransactionEmptyList) {
            return EMPTY_LIST;
        } else if (mItems.get(position) instanceof Transaction) {
            return TRANSACTION;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case HEADER:
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.configure();
                break;
            case LOADMORE:
                LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
                loadMoreHolder.configure();
                break;
            case EMPTY_LIST:
                EmptyListViewHolder emptyHolder = (EmptyListViewHolder) holder;
                emptyHolder.configure();
                break;
            case NATIVE_AD:
                // A holder bound again at a recorded position gets no new load request and keeps
                // its container as it is.
                if (!adPositions.contains(position)) {
                    Timber.d("Loading new ad at position %s", position);

                    // The remote config provider decides which network serves the ad: ADMIXES
                    // loads through AdMixesAdHelper, and any other value builds an AppLovin holder
                    // with the feed placement id.
                    FirebaseRemoteConfigHelper.Companion firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.Companion;

                    if (firebaseRemoteConfigHelper.getAdMediationProvider() == AdEnums.AdMediationProvider.ADMIXES) {
                        AdMixesAdHelper.INSTANCE.loadNativeAd(((NativeAdViewHolder) holder).getRoot(), activity);
                    } else {
                        String appId = firebaseRemoteConfigHelper.getAppLovinAdKeys().getFeedPlacementId();
                        AppLovinNativeAdHolder appLovinNativeAdHolder = new AppLovinNativeAdHolder(appId);
                        appLovinNativeAdHolder.createNativeAd(activity, ((NativeAdViewHolder) holder).getRoot(), null, null);
                    }

                    // Synchronized like the clears in clearTransactions and appendTransactions,
                    // which also change this list.
                    synchronized (this) {
                        adPositions.add(position);
                    }
                }
                break;
            default: {
                TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
                transactionHolder.configure(position);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The returned count includes ad slots as computed by shiftedCount, so it can be larger
        // than mItems.size().
        int itemsCount = mItems.size();
        return adAdapterHelper.shiftedCount(itemsCount);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final TextView transactionPoints;
        public final TextView transactionDescription;
        private final TextView transactionDate;
        private final View transactionDividerView;
        public final ImageView transactionImage;

        public TransactionViewHolder(View v) {
            super(v);
            transactionImage = v.findViewById(R.id.transaction_image);
            transactionDescription = v.findViewById(R.id.transaction_description);
            transactionPoints = v.findViewById(R.id.transaction_points);
            transactionDate = v.findViewById(R.id.timestamp);
            transactionDividerView = v.findViewById(R.id.item_divider);
        }

        /**
         * Holders are recycled, so every bind resets the image, vendor name and click listeners
         * before applying this transaction's state.
         */
        public void configure(int position) {
            // Map the adapter position to the item index, skipping ad slots.
            int shiftedPosition = adAdapterHelper.shiftedPosition(position);

            final Transaction transaction = (Transaction) mItems.get(shiftedPosition);
            String uuid = transaction.getUuid();

            // Only the item at list index 1 hides its divider; every other transaction row shows
            // one.
            if (shiftedPosition != 1) {
                transactionDividerView.setVisibility(View.VISIBLE);
            } else {
                transactionDividerView.setVisibility(View.GONE);
            }

            // Either the local "pending..." uuid or a pending flag from the model selects the
            // pending background.
            if ("pending...".equals(uuid) || transaction.isPending()) {
                transactionImage.setBackgroundResource(R.drawable.feed_pending_transaction_icon_circle_bgd);
            } else {
                transactionImage.setBackgroundResource(R.drawable.feed_transaction_icon_circle_bgd);
            }

            // Reset image state.
            transactionImage.setColorFilter(ColorHelper.get(R.color.white));
            // Undoes the FIT_CENTER scale, padding and transparent filter that
            // setCashOutTransactionImage may have applied to this recycled view.
            transactionImage.setScaleType(ImageView.ScaleType.CENTER);
            transactionImage.setPadding(0, 0, 0, 0);
            itemView.findViewById(R.id.gift_card_vendor_name).setVisibility(View.GONE);

            transactionDate.setText(CommonTools.prettifyTime(transaction.getCreatedDt()));

            // A declined pending transaction shows the cancelled text in place of its own
            // description.
            if (transaction.isPending() && transaction.getStatus() == PendingStatus.DECLINED) {
                transactionDescription.setText(Smore.getInstance().getString(R.string.transaction_cancelled));
            } else {
                transactionDescription.setText(transaction.getDescription());
            }

            // The raw type from the model is converted to Transaction.Type; unmatched types fall
            // to the default logo.
            switch (Transaction.Type.toTransactionType(transaction.getType())) {
                case REFERRAL:
                    transactionImage.setImageResource(R.drawable.ic_person_add_black_24dp);
                    break;

                case ONBOARDING:
                    transactionImage.setImageResource(R.drawable.ic_account_circle_black_24dp);
                    break;

                case POLLFISH_SURVEY:
                case PEANUT_OFFER:
                case PEANUT_SURVEY:
                    transactionImage.setImageResource(R.drawable.ic_assignment_black_24dp);
                    break;

                case TAPRESEARCH_SURVEY:
                    transactionImage.setImageResource(R.drawable.ic_inbrain_feed);
                    break;

                case USAGE:
                    transactionImage.setImageResource(R.drawable.ic_lock_outline_black_24dp);
                    break;

                case CASH_OUT:
                    setCashOutTransaction(transaction);
                    break;

                case EXPIRATION:
                    transactionImage.setImageResource(R.drawable.ic_report_problem_black_24dp);
                    break;

                case SHARE_AD:
                    transactionImage.setImageResource(R.drawable.ic_share_white_24dp);
                    break;

                case SAVE_AD:
                    transactionImage.setImageResource(R.drawable.ic_get_app_black_24dp);
                    break;

                case FEEDBACK:
                    transactionImage.setImageResource(R.drawable.ic_announcement_white_24dp);
                    break;

                case EMAIL_INCENTIVE:
                    transactionImage.setImageResource(R.drawable.ic_email_verified);
                    break;

                case LOCATION_INCENTIVE:
                    transactionImage.setImageResource(R.drawable.ic_logo);
                    break;

                case REWARDED_VIDEO:
                    transactionImage.setImageResource(R.drawable.ic_video_transaction);
                    break;

                case GENDER_INCENTIVE:
                    transactionImage.setImageResource(R.drawable.ic_gender);
                    break;

                default:
                    transactionImage.setImageResource(R.drawable.ic_logo);
            }

            // Runs after the type switch, so for a pending transaction this filter replaces any
            // filter the cash-out branch set. Declined rows are tinted dark red and other pending
            // rows white, both with MULTIPLY.
            if (transaction.isPending()) {
                switch (transaction.getStatus()) {
                    case DECLINED:
                        transactionImage.setColorFilter(ContextCompat.getColor(transactionImage.getContext(), R.color.red_dark), PorterDuff.Mode.MULTIPLY);
                        break;

                    default:
                        transactionImage.setColorFilter(ContextCompat.getColor(transactionImage.getContext(), android.R.color.white), PorterDuff.Mode.MULTIPLY);
                }
            }

            View transactionImageContainer = itemView.findViewById(R.id.transaction_image_container);
            // Rows without points show the title in the points field and hide the icon container
            // entirely.
            if (transaction.getPoints() == null) {
                transactionPoints.setText(transaction.getTitle());
                transactionImageContainer.setVisibility(View.GONE);
            } else {
                transactionImageContainer.setVisibility(View.VISIBLE);

                int points = transaction.getPoints();

                // Zero counts as not positive and uses the points-used format.
                if (points > 0) {
                    String transactionText = String.format(Smore.getInstance().getString(R.string.points_added), points);

                    // When the app is snoozed, the paused message replaces the points text instead
                    // of adding the pending suffix.
                    if ("pending...".equals(uuid)) {
                        if (Snooze.getInstance().isSnoozed()) {
                            transactionText = Smore.getInstance().getString(R.string.app_is_paused, Smore.getInstance().getString(R.string.app_name));
                        } else {
                            transactionText += " pending...";
                        }
                    }

                    // Applied after the uuid check, so DECLINED replaces whatever text was built
                    // above, including the paused message, while NONE appends another pending
                    // suffix to it.
                    if (transaction.isPending()) {
                        switch (transaction.getStatus()) {
                            case DECLINED:
                                transactionText = String.format(Smore.getInstance().getString(R.string.points_cancelled), points);
                                break;

                            case NONE:
                                transactionText += " pending...";
                                break;

                            default:
                                break;
                        }
                    }

                    transactionPoints.setText(transactionText);
                } else {
                    String transactionText = String.format(Smore.getInstance().getString(R.string.points_used), points);
                    transactionPoints.setText(transactionText);
                }
            }

            // Left null when there is no URL, so setting it below also clears a listener left by
            // an earlier bind of this recycled holder.
            View.OnClickListener transactionClickListener = null;
            if (!Helper.isNullOrEmpty(transaction.getUrl())) {
                transactionClickListener = v -> {
                    // The URL is opened as an ACTION_VIEW intent through startActivitySafely
                    // rather than a direct startActivity call.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(transaction.getUrl()));
                    StartActivitySafelyKt.startActivitySafely(v.getContext(), intent);
                };
            }

            transactionDate.setOnClickListener(transactionClickListener);
            transactionDescription.setOnClickListener(transactionClickListener);
            transactionPoints.setOnClickListener(transactionClickListener);
        }

        /**
         * A transaction without a gift card request is treated as having no vendor and gets the
         * generic gift card icon.
         */
        private void setCashOutTransaction(Transaction transaction) {
            GiftCardRequest giftCardRequest = transaction.getGiftCardRequest();

            GiftCardVendor giftCardVendor = giftCardRequest != null ? giftCardRequest.getVendor() : null;
            setCashOutTransactionImage(giftCardVendor);
        }

        /**
         * With a vendor, a blank card image with the vendor name over it is shown at once, and the
         * name is hidden only if Picasso loads the vendor logo. On a load error, or when the logo
         * URL is null, the blank card and name stay.
         */
        private void setCashOutTransactionImage(GiftCardVendor giftCardVendor) {
            if (giftCardVendor != null) {
                final AutofitTextView placeholderVendorNameTextView = itemView.findViewById(R.id.gift_card_vendor_name);
                // 6dp converted to pixels and rounded, applied on all four sides so the logo sits
                // inside the card.
                int padding = Math.round(Units.dpToPx(6));
                transactionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A fully transparent filter removes the white tint set in configure so logo
                // colors show as they are.
                transactionImage.setColorFilter(Color.argb(0, 0, 0, 0));
                transactionImage.setPadding(padding, padding, padding, padding);
                transactionImage.setImageResource(R.drawable.gift_card_blank);
                placeholderVendorNameTextView.setVisibility(View.VISIBLE);
                placeholderVendorNameTextView.setText(giftCardVendor.getName());

                String vendorLogoUrl = giftCardVendor.getUrlLogo();
                if (vendorLogoUrl != null) {
                    Picasso
                        .get()
                        .load(vendorLogoUrl)
                        .placeholder(R.drawable.gift_card_blank)
                        .into(transactionImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                placeholderVendorNameTextView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                }
            } else {
                transactionImage.setImageResource(R.drawable.ic_card_giftcard_black_24dp);
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView coinsTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            coinsTextView = itemView.findViewById(R.id.total_points);
        }

        /**
         * The point count comes from the current app user's identity and is formatted with
         * Locale.US, giving plain ASCII digits with no grouping. With no app instance, user or
         * identity, the text is left as it was.
         */
        public void configure() {
            final AppUser appUser = Smore.getInstance() != null ? Smore.getInstance().getAppUser() : null;
            if (appUser != null) {
                Identity identity = appUser.getIdentity();
                if (identity != null) {
                    coinsTextView.setText(String.format(Locale.US, "%d", identity.getPointCount()));
                }
            }
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar mLoadingProgressBar;

        public LoadMoreViewHolder(View v) {
            super(v);

            mLoadingProgressBar = v.findViewById(R.id.loading_transactions);
        }

        public void configure() {
            // Tints the indeterminate spinner on each bind.
            mLoadingProgressBar.getIndeterminateDrawable().setColorFilter(ColorHelper.get(R.color.primary_color_dark), PorterDuff.Mode.SRC_IN);

            // INVISIBLE rather than GONE keeps the row's height when not loading.
            if (mIsLoading) {
                mLoadingProgressBar.setVisibility(View.VISIBLE);
            } else {
                mLoadingProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class EmptyListViewHolder extends RecyclerView.ViewHolder {
        private final AutofitTextView mEmptyStateTitle;
        private final IconTextView mEmptyStateDescription;

        public EmptyListViewHolder(View itemView) {
            super(itemView);

            mEmptyStateTitle = itemView.findViewById(R.id.text_titleEmptyState);
            mEmptyStateDescription = itemView.findViewById(R.id.text_descriptionEmptyState);
        }

        /**
         * Only the first filter type is used, and an empty array counts as NONE. Matched types
         * build a title and a description holding an {emoji} token, passed with the type's icon id
         * to Emoji.apply.
         */
        public void configure() {
            String type;
            String emoji;
            int resIconId = 0;
            Transaction.Type filteredType = Transaction.Type.NONE;
            if (filteredTypes.length > 0) {
                filteredType = filteredTypes[0];
            }

            switch (filteredType) {
                case CASH_OUT:
                    type = Smore.getInstance().getString(R.string.cash_out_empty_feed_list_title);
                    resIconId = R.drawable.ic_card_giftcard_black_24dp;
                    break;

                case USAGE:
                    type = Smore.getInstance().getString(R.string.lockscreen_empty_feed_list_title);
                    resIconId = R.drawable.ic_lock_outline_black_24dp;
                    break;

                case PEANUT_OFFER:
                case PEANUT_SURVEY:
                    type = Smore.getInstance().getString(R.string.survey_offer_empty_feed_list_title);
                    resIconId = R.drawable.ic_assignment_black_24dp;
                    break;

                case REFERRAL:
                    type = Smore.getInstance().getString(R.string.referral_empty_feed_list_title);
                    resIconId = R.drawable.ic_person_add_black_24dp;
                    break;

                // NONE and every unlisted type take this branch, with resIconId left at 0 and no
                // {emoji} token. Formatting "Your %stransaction points will appear here" with the
                // empty string gives "Your transaction points will appear here".
                default:
                    emoji = "";
                    type = Smore.getInstance().getString(R.string.transactions_empty_feed_list_title);
                    emoji = String.format(Locale.US, "Your %stransaction points will appear here", emoji);
                    mEmptyStateTitle.setText(String.format(Locale.US, "No %s Points", type));
                    Emoji.apply(mEmptyStateDescription, emoji, new int[] {resIconId});
                    // Returning here skips the shared title and description code below, which adds
                    // the {emoji} token.
                    return;
            }

            mEmptyStateTitle.setText(String.format(Locale.US, "No %s Points", type));
            // For CASH_OUT, the text is "Your {emoji} " followed by the cash-out title string and
            // " transaction points will appear here", paired with the gift card icon.
            emoji = String.format(Locale.US, "Your {emoji} %s transaction points will appear here", type);
            Emoji.apply(mEmptyStateDescription, emoji, new int[] {resIconId});
        }
    }
}
