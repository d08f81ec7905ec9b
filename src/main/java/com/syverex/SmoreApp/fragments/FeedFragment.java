/*
 * Shows the user's point transaction history in a paged, pull-to-refresh list, with a menu that
 * filters it by transaction type. FeedPresenter fetches each page and holds the latest response.
 * updateList asks for the first page: on success loadInitialList rebuilds the adapter as a header,
 * the transactions and a load-more footer, and on failure loadPointsOnly leaves just the header.
 * Scrolling near the end requests the next page, using the uuid of the last loaded transaction as
 * a cursor, with isLoading and allLoaded guarding against repeated requests. Points and
 * notification events from EventBus also trigger a first-page reload.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.FeedTransactionListAdapter;
import com.syverex.SmoreApp.data.TransactionEmptyList;
import com.syverex.SmoreApp.data.TransactionHeader;
import com.syverex.SmoreApp.data.TransactionLoadMore;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.events.NotificationsUpdateEvent;
import com.syverex.SmoreApp.events.PointsUpdateEvent;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DebouncedOnClickListener;
import com.syverex.SmoreApp.helpers.EndlessRecyclerOnScrollListener;
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback;
import com.syverex.SmoreApp.helpers.Notifications;
import com.syverex.SmoreApp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedFragment extends SmoreFragment {
    @State
    FeedPresenter mPresenter;

    /**
     * Created in onCreateView; loadPointsOnly returns early while it is still null.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private FeedTransactionListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * isLoading tells the scroll listener a page request is in flight; allLoaded turns true once a
     * next-page request returns an empty list. Both are reset whenever updateList reloads the
     * first page.
     */
    private boolean isLoading = false;
    private boolean allLoaded = false;

    @NonNull
    public static FeedFragment newInstance() {
        FeedFragment fragment = new FeedFragment();
        fragment.mPresenter = new FeedPresenter(Smore.getInstance().getAppUser(), fragment);
        return fragment;
    }

    /**
     * Because the subscription is sticky, the last posted event of this type is delivered again
     * right after register in onResume, so coming back to the screen reloads the list; delivery is
     * on the main thread since the handler touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PointsUpdateEvent event) {
        updateTransactionList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationsUpdateEvent event) {
        updateTransactionList();
    }

    /**
     * Shared by both event handlers and by the first load posted from onCreateView; unlike
     * pull-to-refresh, this path also cancels the notification.
     */
    public void updateTransactionList(){
        updateList();
        // Clear the feed notification
        Notifications.cancelNotification(6);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the filter menu does not appear.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.feed_menu, menu);
        boolean isPeanutEnabled = Smore.getInstance().getSettings().getPeanutLabsEnabled();
        boolean isPollfishEnabled = Smore.getInstance().getSettings().getPollfishEnabled();

        // The surveys-and-offers filter is shown only when at least one of the two survey
        // providers is enabled in settings.
        menu.findItem(R.id.action_surveys_offers).setVisible(isPeanutEnabled || isPollfishEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Each item maps to one or more transaction types, and "all" uses Type.NONE, which
        // loadInitialList also treats as unfiltered. Unknown ids apply no filter, and the
        // superclass result is returned in every case.
        switch (item.getItemId()) {
            case R.id.action_cash_out:
                filterList(Transaction.Type.CASH_OUT);
                break;
            case R.id.action_surveys_offers:
                filterList(
                        Transaction.Type.PEANUT_SURVEY,
                        Transaction.Type.PEANUT_OFFER,
                        Transaction.Type.POLLFISH_SURVEY
                );
                break;
            case R.id.action_referrals:
                filterList(Transaction.Type.REFERRAL);
                break;
            case R.id.action_lockscreen:
                filterList(Transaction.Type.USAGE);
                break;
            case R.id.action_all:
                filterList(Transaction.Type.NONE);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        view.findViewById(R.id.plus_fab).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getMainActivity().selectAndGoToEarnPoints();
            }
        });
        mRecyclerView = view.findViewById(R.id.emptyList_RecyclerViewEmptySupport);
        mRecyclerView.setHasFixedSize(true);

        mSwipeRefreshLayout = view.findViewById(R.id.emptyList_SwipeRefreshLayout);

        mAdapter = new FeedTransactionListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        setTitle(getString(R.string.feed_title));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears allLoaded so paging can resume after an earlier empty
                // page; it does not cancel the notification.
                allLoaded = false;
                updateList();
            }
        });
        // Posting defers the first load until the layout has run, so the refresh spinner can be
        // shown; updateList then turns it off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                updateTransactionList();
            }
        });

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager, mRecyclerView, true) {
            @Override
            public void onLoadMore() {
                // The adapter's last item is the load-more footer added by loadInitialList, so the
                // last real transaction sits at count - 2. Example: header, three transactions and
                // footer give a count of 5, and index 3 holds the third transaction. A count of 2
                // or less, such as a header plus the empty-list placeholder, sends no request, and
                // neither does a non-transaction item at that index.
                if (mAdapter.getItemCount() > 2) {
                    Object lastItem = mAdapter.getItem(mAdapter.getItemCount() - 2);
                    if (lastItem instanceof Transaction) {
                        GenericSuccessErrorCallback action = new GenericSuccessErrorCallback() {
                            @Override
                            public void success() {
                                List<Transaction> pagedTransactions = mPresenter.getTransactionResponseData().getTransactions();
                                // An empty page marks the end, and hasLoadedAllItems then reports
                                // allLoaded so the listener stops calling onLoadMore; a null list
                                // goes to the else branch and is appended.
                                if(pagedTransactions != null && pagedTransactions.isEmpty()) {
                                    allLoaded = true;
                                    mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
                                } else {
                                    mAdapter.appendTransactions(mPresenter.getTransactionResponseData().getTransactions());
                                    isLoading = false;
                                }
                                mAdapter.setIsLoading(false);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failure() {
                                mAdapter.setIsLoading(false);
                                mAdapter.notifyDataSetChanged();
                                isLoading = false;
                                mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
                            }
                        };
                        // Overscroll is switched off while a page loads and set back to always
                        // when the page is empty or the request fails.
                        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                        mAdapter.setIsLoading(true);
                        // The uuid of the last shown transaction is the cursor for the next page;
                        // updateList passes null to ask for the first page.
                        mPresenter.getTransactions(action, ((Transaction) lastItem).getUuid());
                    }
                }
                // Set after every onLoadMore call, including ones that sent no request; it is
                // cleared by a failure, by a non-empty page, or by updateList.
                isLoading = true;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return allLoaded;
            }
        };

        // Asks the presenter to refresh points each time the view is created.
        mPresenter.updatePoints();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check lets this run on every resume without registering twice; the fragment stays
        // registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRecyclerView.removeAllViews();
    }

    /**
     * Does nothing if the adapter has not been created yet, since a presenter callback can arrive
     * before onCreateView.
     */
    private void loadInitialList() {
        if(mAdapter == null) {
            return;
        }
        mAdapter.clearTransactions();
        mAdapter.addTransaction(new TransactionHeader());
        TransactionLoadMore loadMore = new TransactionLoadMore();

        List<Transaction> transactions = new ArrayList<>();
        String currentFilter = mPresenter.getFilteredTypes();
        // The pending daily-usage entry only belongs in views that can show usage points: no
        // filter, other, or usage.
        if (
                Transaction.Type.NONE.isName(currentFilter) ||
                        Transaction.Type.OTHER.isName(currentFilter) ||
                        Transaction.Type.USAGE.isName(currentFilter)
        ) {
            // Added before the fetched transactions, so it appears first, just below the header.
            if (CommonTools.isDailyUsagePointsPending(Smore.getInstance().getLocalStore().getLastAdImpressionDate())) {
                transactions.add(mPresenter.buildDailyUsagePointsPendingTransaction());
            }
        }
        transactions.addAll(mPresenter.getTransactionResponseData().getTransactions());

        // With nothing to show, an empty-list placeholder takes the footer's place, giving a count
        // of 2, so onLoadMore's count check never passes.
        if (transactions.isEmpty()) {
            mAdapter.addTransaction(new TransactionEmptyList());
        } else {
            mAdapter.appendTransactions(transactions);
            mAdapter.addTransaction(loadMore);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Failure fallback for a first-page load: only the header remains, and the endless scroll
     * listener is enabled again.
     */
    private void loadPointsOnly() {
        if (mAdapter == null || mEndlessRecyclerOnScrollListener == null) {
            return;
        }

        mAdapter.clearTransactions();
        mEndlessRecyclerOnScrollListener.setEnabled(true);
        mAdapter.addTransaction(new TransactionHeader());
        mAdapter.notifyDataSetChanged();
    }

    private void updateList() {
        GenericSuccessErrorCallback action = new GenericSuccessErrorCallback() {
            @Override
            public void success() {
                loadInitialList();
            }

            @Override
            public void failure() {
                loadPointsOnly();
            }
        };
        // The request is sent first, and the flags and spinner are reset right after without
        // waiting for the callback.
        mPresenter.getTransactions(action, null);
        allLoaded = false;
        isLoading = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The filter is stored on the presenter as strings so loadInitialList can read it back, and it
     * is applied to the adapter's current items before the reload replaces them.
     */
    private void filterList(Transaction.Type ... transactionFilterType) {
        mPresenter.setFilterTypes(Transaction.Type.toStringTypes(transactionFilterType));
        mAdapter.filterTransactions(transactionFilterType);
        updateList();
    }
}
