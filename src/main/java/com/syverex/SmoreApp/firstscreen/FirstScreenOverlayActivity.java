/*
 * Runs the lockscreen activity. onCreate builds the screen: loading stub, debug list, ad view,
 * header, unlock gesture, favourite-apps tray and bottom icons; it then posts a sticky
 * LockscreenEvent. Ad loading is handed to the app's admixes helper, which reports progress back
 * through handleScreen; showScreen then toggles the loading, maintenance and ad views. Visible
 * time is counted between onResume and onPause, and is reported and reset whenever the lockscreen
 * is dismissed. The activity registers itself with Smore in onCreate and with the overlay service
 * once connected; onDestroy undoes both registrations.
 */
package com.syverex.SmoreApp.firstscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LiveData;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.syverex.SmoreApp.LockscreenIcons;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.AppRecommendationItemClickListener;
import com.syverex.SmoreApp.admediation.util.AdmixesHelper;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.databinding.ActivityFirstscreenoverlayBinding;
import com.syverex.SmoreApp.events.LockscreenEvent;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;
import com.syverex.SmoreApp.helpers.AvailablePackages;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.UnlockTouchListener;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.recommendations.RecsHelper;
import com.valnevio.livedata.dao.AppOffer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The lockscreen: header clock and points, the ad, the bottom-bar items, the favourite-apps tray
 * and swipe to unlock. Registers itself with Smore and, once bound, with the overlay service.
 */
public abstract class FirstScreenOverlayActivity extends OverlayActivity implements
        FirstScreenOverlayService.OverlayActionListener, AppRecommendationItemClickListener,
        AdmixesHelper.ScreenHandler {

    /**
     * handleScreen maps helper screens to these by name with valueOf, so each helper Screen name
     * must exist here; an unmatched name throws IllegalArgumentException.
     */
    public enum Screen {Blank, Loading, Ad, Maintenance, Offline, VersionUpgrade}

    protected ActivityFirstscreenoverlayBinding mBinding;
    protected ViewStub mLoadingImageView;
    protected Lab465AdView mAdView;
    protected LockscreenIcons mLockscreenIcons;
    /**
     * Read when ads are reloaded; if it is null, FALSE is passed as the charging flag.
     */
    public LiveData<Boolean> chargingLiveData;

    /**
     * Shared with the admixes helper together with mDebugAdapter; the helper's entries appear in
     * the debugItems list.
     */
    private final ArrayList<String> mDebugs = new ArrayList<>();
    private ArrayAdapter<String> mDebugAdapter;
    private View mLoadingView;
    /**
     * The screen most recently passed to showScreen; it starts as Blank.
     */
    private Screen mScreen = Screen.Blank;
    /**
     * True between onResume and onPause; it decides whether a charging toggle reloads ads and
     * whether a reset restarts the clock.
     */
    private boolean mActive = false;
    /**
     * elapsedRealtime at the start of the current visible stretch; 0 means no stretch is running.
     */
    private long mStartMillis = 0;
    /**
     * Sum of finished visible stretches since the last reset.
     */
    private long mTimeSpentMillis = 0;
    private Trace mTrace;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Smore.getLifecycle().addEventCreateActivity();
        // Cleared in onDestroy only if this instance is still the one registered.
        Smore.getInstance().setFirstScreenActivity(this);

        mBinding = ActivityFirstscreenoverlayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The stub is replaced by the view it inflates, at the same place in the layout.
        mLoadingImageView = mBinding.fsoLoadingImageview;
        // The index is read before inflation; afterwards the same index holds the inflated view,
        // so mLoadingView is found without its id.
        int loadingIndex = mBinding.content.indexOfChild(mLoadingImageView);
        setLoadingView();
        mLoadingView = mBinding.content.getChildAt(loadingIndex);

        mDebugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mDebugs);
        mBinding.debugItems.setAdapter(mDebugAdapter);
        mBinding.debugClose.setOnClickListener(v -> mBinding.debugView.setVisibility(View.GONE));

        // Order matters: setupAdView constrains against the header and the apps border, and
        // setupFavoriteApps' click handler uses mLockscreenIcons, which is created below before
        // any click can happen.
        setupAdView();
        setupHeader();
        setupUnlock();
        setupFavoriteApps();

        mLockscreenIcons = new LockscreenIcons(this, mBinding.fsoFooterLayoutPlaceholder);
        mLockscreenIcons.render();

        // Posted sticky, so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(new LockscreenEvent());
    }

    private void setupAdView() {
        mAdView = new Lab465AdView(this);
        // ConstraintSet addresses views by id, so the ad view needs one before it can be
        // constrained.
        mAdView.setId(View.generateViewId());
        // The 0x0 params are placeholders; the real size comes from the MATCH_CONSTRAINT
        // constraints applied next.
        mBinding.content.addView(mAdView, new ViewGroup.LayoutParams(0, 0));
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the constraints of the existing children, so applyTo keeps them while
        // adding the ad view's.
        set.clone(mBinding.content);
        setAdViewConstraints(set, mAdView);
        set.applyTo(mBinding.content);
    }

    /** The ad fills the space between the header and the bottom bar. */
    protected void setAdViewConstraints(ConstraintSet set, Lab465AdView view) {
        // Subclasses may override this; MATCH_CONSTRAINT makes both width and height follow the
        // four connections.
        set.constrainWidth(view.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(view.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.connect(view.getId(), ConstraintSet.TOP, mBinding.fsoHeaderLayout.getRoot().getId(), ConstraintSet.BOTTOM, 0);
        set.connect(view.getId(), ConstraintSet.BOTTOM, mBinding.activityFirstscreenoverlayAppsBorder.getId(), ConstraintSet.TOP, 0);
        set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
    }

    private void setupHeader() {
        AppUser appUser = Smore.getInstance().getAppUser();
        // Each level is null-checked; if any is missing, the text stays as the layout set it.
        if (appUser != null && appUser.getIdentity() != null && appUser.getIdentity().getPointCount() != null) {
            mBinding.fsoHeaderLayout.fsoCoinsTextview.setText(String.valueOf(appUser.getIdentity().getPointCount()));
        }
        mBinding.fsoHeaderLayout.fsoShowMenuImageview.setOnClickListener(v -> {
            FirebaseEvents.sendEvent(getDashboardEvent());
            // The link is the data_scheme string resource followed by ://home.
            Util.launchEarnFragment(this, Smore.getInstance().getString(com.syverex.SmoreApp.R.string.data_scheme) + "://home");
        });
    }

    private void setupUnlock() {
        mBinding.fsoUnlockIconContainer.getRoot().setOnTouchListener(new UnlockTouchListener(mBinding.content, () -> {
            // The swipe event is sent before unlock, which itself sends the dismissal event and
            // closes the lockscreen.
            sendSwipeEvent("up");
            unlock();
        }));
    }

    private void setupFavoriteApps() {
        View tray = mBinding.lockscreenFavoriteApps.getRoot();
        mBinding.fsoFavoriteAppsButton.setAttached(tray);
        mBinding.fsoFavoriteAppsButton.setOnClickListener(v -> {
            // Any visibility other than VISIBLE (GONE or INVISIBLE) counts as closed, so the click
            // opens the tray; slide gets true when closing, as in the close button below.
            boolean open = tray.getVisibility() != View.VISIBLE;
            if (open) {
                // The bottom-bar items are hidden on opening, so they are not shown under the
                // tray.
                mLockscreenIcons.hideAll();
            }
            mBinding.fsoFavoriteAppsButton.slide(!open);
            tray.setVisibility(open ? View.VISIBLE : View.GONE);
        });
        mBinding.lockscreenFavoriteApps.lockscreenFavoriteAppsClose.setOnClickListener(v -> {
            mBinding.fsoFavoriteAppsButton.slide(true);
            tray.setVisibility(View.GONE);
        });
        final View[] buttons = {
                mBinding.lockscreenFavoriteApps.lockscreenFavoriteApps1,
                mBinding.lockscreenFavoriteApps.lockscreenFavoriteApps2,
                mBinding.lockscreenFavoriteApps.lockscreenFavoriteApps3,
                mBinding.lockscreenFavoriteApps.lockscreenFavoriteApps4,
                mBinding.lockscreenFavoriteApps.lockscreenFavoriteApps5};
        AvailablePackages packages = Smore.getInstance().getAvailablePackages();
        // The buttons are set up only in the callback, after the saved packages load; index i
        // pairs each button with the package list by position.
        packages.loadFromSharedPreferences(Smore.getInstance().getSharedPreferencesSmore(), () -> {
            for (int i = 0; i < buttons.length; i++) {
                packages.setupButton(i, buttons[i]);
            }
        });
    }

    /** Loading spinner shown while no ad is placed. */
    protected void setLoadingView() {
        // A ViewStub can be inflated only once, so this belongs to onCreate alone.
        mLoadingImageView.inflate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        mStartMillis = SystemClock.elapsedRealtime();
        // Trace names come from overridable getters, so subclasses report under their own names.
        mTrace = FirebasePerformance.startTrace(getTraceName());
        Smore.getLifecycle().addEventActiveNow();
        FirebaseEvents.sendEvent(getStartClockEvent());
    }

    @Override
    protected void onPause() {
        mActive = false;
        // Closes the running stretch into mTimeSpentMillis before the trace is stopped.
        addTimeSpent();
        if (mTrace != null) {
            mTrace.stop();
            // Nulled so a later pause does not stop the same trace twice.
            mTrace = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FirstScreenOverlayService service = getOverlayService();
        if (service != null) {
            service.removeActionListener(this);
        }
        // Checked so that a newer lockscreen that has already registered itself keeps its
        // registration.
        if (Smore.getInstance().getFirstScreenActivity() == this) {
            Smore.getInstance().setFirstScreenActivity(null);
        }
        super.onDestroy();
    }

    @Override
    public void onServiceConnected() {
        FirstScreenOverlayService service = getOverlayService();
        if (service != null) {
            // The listener is added before the service is told the activity is available, so
            // callbacks triggered by onActivityAvailable reach this activity.
            service.addActionListener(this);
            service.onActivityAvailable();
        }
    }

    @Override
    public void onServiceDisconnected() {
    }

    public FirstScreenOverlayService getOverlayService() {
        // Callers check the result for null before using it.
        return (FirstScreenOverlayService) getService();
    }

    // Lockscreen ads

    public String getAdPlacement() {
        return FirebaseRemoteConfigHelper.Companion.getLockscreenPlacementId();
    }

    public void loadLockScreenAds(String placement, Boolean charging) {
        // Loading is shown first; later screens arrive through handleScreen, because this activity
        // is passed as the ScreenHandler.
        showScreen(Screen.Loading);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int[] location = new int[2];
        // location[1] is the unlock container's y on screen. Together with the display height,
        // this gives the helper the vertical layout; for example, height 2400 with the container
        // at 2100 leaves 300 px below its top.
        mBinding.fsoUnlockIconContainer.getRoot().getLocationOnScreen(location);
        Smore.getInstance().admixesHelper.loadLockScreenAds(this, placement, mAdView, mDebugs, mDebugAdapter,
                metrics.heightPixels, location[1], this);
    }

    public void stopAdsLoading(boolean stop) {
        if (stop) {
            Smore.getInstance().admixesHelper.stopLoading(getAdPlacement());
        } else {
            // false reloads the current placement with the charging value or FALSE.
            loadLockScreenAds(getAdPlacement(), chargingLiveData != null ? chargingLiveData.getValue() : Boolean.FALSE);
        }
    }

    /** Charging on or off: reload the ads of the placement in force and count the switch. */
    public void chargeToggleFeatures(String traceName, String placement, boolean on) {
        DILog.d(TAG, "chargeToggleFeatures " + traceName + " " + placement + " " + on);
        FirebaseEvents.sendEvent(traceName);
        // The event is counted every time, but ads reload only while the activity is resumed.
        if (isActive()) {
            loadLockScreenAds(placement, on);
        }
    }

    public ViewGroup getAdView() {
        return mAdView;
    }

    @Override
    public void handleScreen(@NonNull AdmixesHelper.Screen screen) {
        showScreen(Screen.valueOf(screen.name()));
    }

    public void showScreen(Screen screen) {
        mScreen = screen;
        // The loading view shows only on Loading. The ad view becomes INVISIBLE rather than GONE,
        // so it keeps its constrained space. For example, Offline hides loading and maintenance
        // and leaves the ad invisible.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(screen == Screen.Loading ? View.VISIBLE : View.GONE);
        }
        mBinding.fsoMaintenance.setVisibility(screen == Screen.Maintenance ? View.VISIBLE : View.GONE);
        mAdView.setVisibility(screen == Screen.Ad ? View.VISIBLE : View.INVISIBLE);
    }

    public Screen getScreen() {
        return mScreen;
    }

    // Service callbacks

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        // On screen off, the bottom-bar items are hidden and the sheet is dismissed.
        mLockscreenIcons.hideAll();
        mBinding.fsoBottomSheet.dismissSheet();
    }

    @Override
    public void onRefresh() {
        loadLockScreenAds(getAdPlacement(), chargingLiveData != null ? chargingLiveData.getValue() : Boolean.FALSE);
    }

    // State

    public boolean isActive() {
        return mActive;
    }

    /** A sheet (share) or the favourite-apps tray is open over the lockscreen. */
    public boolean isMenuOpen() {
        // More than one child in the bottom sheet counts as a sheet being shown.
        return mBinding.fsoBottomSheet.getChildCount() > 1
                || mBinding.lockscreenFavoriteApps.getRoot().getVisibility() == View.VISIBLE;
    }

    public void showSheetView(View view) {
        mBinding.fsoBottomSheet.showWithSheetView(view);
    }

    public void moveToBack(boolean destroy) {
        Util.moveToBack(this, destroy);
    }

    /** Unlocks into the intent (an item's or a favourite app) and closes the lockscreen. */
    public void startActivityAndDismiss(Intent intent) {
        // Sent before unlocking, so the reported time includes the current stretch.
        sendLockscreenDismissedEvent();
        Util.unlock(this, intent);
    }

    /** Swipe to unlock: the lockscreen closes and the keyguard, if any, is dismissed. */
    public void unlock() {
        sendLockscreenDismissedEvent();
        Util.unlock(this);
    }

    @Override
    public void onAppRecommendationClicked(@NonNull AppOffer appOffer) {
        RecsHelper.Companion.getInstance().recommendedAppClicked(appOffer);
    }

    // Events

    protected void sendLockscreenDismissedEvent() {
        // The total is reported first, then the counters are reset.
        FirebaseEvents.sendEventLockscreenDismissed(getTimeSpentInLockscreenMillis());
        resetStartAndTimeSpent();
    }

    protected void sendSwipeEvent(String direction) {
        FirebaseEvents.sendEventLockscreenSwipe(direction);
    }

    protected String getDashboardEvent() {
        return "lockscreen_dashboard";
    }

    protected String getStartClockEvent() {
        return "lockscreen_start_clock";
    }

    protected String getTraceName() {
        return "lockscreen_displayed";
    }

    private void addTimeSpent() {
        // The 0 guard keeps a second pause from adding the same stretch twice.
        if (mStartMillis > 0) {
            mTimeSpentMillis += SystemClock.elapsedRealtime() - mStartMillis;
            mStartMillis = 0;
        }
    }

    public long getTimeSpentInLockscreenMillis() {
        // Includes the running stretch; for example, 5000 ms banked plus a stretch started 3000 ms
        // ago gives 8000.
        long running = mStartMillis > 0 ? SystemClock.elapsedRealtime() - mStartMillis : 0;
        return mTimeSpentMillis + running;
    }

    public void resetStartAndTimeSpent() {
        mTimeSpentMillis = 0;
        // While active, the clock restarts now; otherwise it stays 0 until onResume starts it.
        mStartMillis = mActive ? SystemClock.elapsedRealtime() : 0;
    }
}
