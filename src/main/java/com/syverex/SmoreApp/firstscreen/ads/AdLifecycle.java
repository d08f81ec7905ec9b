package com.syverex.SmoreApp.firstscreen.ads;

import android.os.Bundle;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.helpers.PerformanceMetrics;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Collects ad analytics events into cycles, each with its own UUID. Every event goes to Firebase
 * as it happens. startNewCycle also sends a summary of the cycle that just ended.
 */
public class AdLifecycle {
    long mStartTime;
    boolean mSuccess;
    long mSuccessDelay;
    String mSuccessNetwork;
    String mUuid;
    ArrayList<CycleEvent> mEvents = new ArrayList<>();
    String mLastNetwork = "";
    /**
     * A single thread runs the screen on and off work off the caller's thread, one task at a time
     * in the order submitted.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Report/analytics when an ad fails to load
     * @param error Error description
     * @param errorType Error type
     * @param network Ad network name
     * @param adId Id of the ad unit
     * @param placement Placement of the ad
     * @param variant {@link AdVariantItem} object
     * */
    public void addEventFetchAdFailure(String error, String errorType, String network, String adId, String placement, AdVariantItem variant) {
        // Arguments go in by position and must follow the FetchAdFailure key order: error,
        // error_type, network, placement, ad-id, ad_type, ad_position.
        addEvent(EventType.FetchAdFailure, error, errorType, network, placement, adId, variant != null ? variant.getAdType().name(): null, variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    public void addEventAdRevenue(String network, String uuid, String adunit, AdVariantItem variant, String revenue, String precision, AdEnums.AdTypes type) {
        // type must not be null, since type.name() is called on it. The order follows the
        // AdRevenue keys.
        addEvent(EventType.AdRevenue, network, uuid, adunit, variant != null ? variant.getPlacement() : null, variant != null ? variant.getAdType().name(): null, variant != null ? String.valueOf(variant.getPosition()) : null, revenue, precision, type.name());
    }

    /**
     * Closes the current cycle and opens a new one. A summary is sent only if the closing cycle
     * has events and at least one of them is ScreenOn. The state is reset either way.
     */
    public void startNewCycle() {
        Bundle params = null;
        boolean success = false;

        // Building the summary and resetting happen under one lock. An event added at the same
        // moment lands wholly in the old cycle or wholly in the new one.
        synchronized (this) {
            if (mEvents.size() > 0) {
                success = mSuccess;
                Bundle bundle = new Bundle();
                bundle.putString("lifecycle", mUuid);
                bundle.putString("events", "" + mEvents.size());

                if (!mSuccess) {
                    // Check to find last network and time before fail
                    boolean done = false;
                    // Scans from the oldest event, so the first fetch event with a non-empty
                    // network decides "network" and "delay". With none, both keys stay unset.
                    for (int i = 0; !done && i < mEvents.size(); ++i) {
                        CycleEvent event = mEvents.get(i);
                        String network = null;
                        if (event.mEventType == EventType.FetchAdFailure || event.mEventType == EventType.FetchAdSuccess)
                            network = event.getParameter("network");
                        // Could have reported failure without network, such as if no-activity.
                        if (network != null && !network.isEmpty()) {
                            bundle.putString("network", network);
                            bundle.putString("delay", "" + event.relativeTime);
                            done = true;
                        }
                    }
                } else {
                    bundle.putString("network", mSuccessNetwork);
                    bundle.putString("delay", "" + mSuccessDelay);
                }
                // The whole cycle length. For example, a start at 1000 ms ending at 6000 ms gives
                // "5000".
                bundle.putString("time", "" + (System.currentTimeMillis() - mStartTime));

                // We only care about lifecycles with at least one screen on during it
                boolean screenOn = false;
                for (int i = 0; !screenOn && i < mEvents.size(); ++i) {
                    CycleEvent event = mEvents.get(i);
                    if (event.mEventType == EventType.ScreenOn)
                        screenOn = true;
                }

                if (screenOn)
                    params = bundle;
            }

            mEvents.clear();
            mStartTime = System.currentTimeMillis();
            mSuccess = false;
            mSuccessDelay = 0;
            mSuccessNetwork = "";
            // A non-null mUuid is what checkInitialEvent treats as "a cycle has started".
            mUuid = UUID.randomUUID().toString();
        }

        // Sent after leaving the lock, so the Firebase call never holds this object's monitor.
        if (params != null) {
            if (success)
                FirebaseEvents.sendEvent("ad_opportunity_success", params);
            else
                FirebaseEvents.sendEvent("ad_opportunity_fail", params);
        }
    }

    /**
     * The first event lazily opens the first cycle. Nothing is sent then because mEvents is still
     * empty. The nested synchronized call is fine because Java monitors are reentrant.
     */
    private void checkInitialEvent() {
        if (mUuid == null) {
            startNewCycle();
        }
    }

    /**
     * Parameters map to type.mParameterKeys by position. More values than keys throws
     * ArrayIndexOutOfBoundsException. Fewer leaves the trailing keys out. In unit tests nothing is
     * recorded and no cycle is started.
     */
    private synchronized void addEvent(EventType type, String... parameters) {
        if (Smore.sIsUnitTest) {
            // Don't log to firebase in unit test cases
            return;
        }
        checkInitialEvent();

        // Milliseconds since the current cycle started. The cycle summary reuses this value as
        // "delay".
        long relativeTime = System.currentTimeMillis() - mStartTime;
        mEvents.add(new CycleEvent(type, relativeTime, parameters));

        Bundle bundle = new Bundle();
        bundle.putString("lifecycle", mUuid);
        bundle.putString("time", "" + (relativeTime));

        if (!Smore.isTest())
            bundle.putString("connection", NetworkTools.getInstance().getConnectionType());
        for (int i = 0; i < parameters.length; ++i) {
            String key = type.mParameterKeys[i];
            String value = parameters[i];
            bundle.putString(key, value);
        }

        FirebaseEvents.sendEvent(type.mFirebaseName, bundle);
    }

    /**
     * Not stored in mEvents and never starts a cycle. The bundle carries no lifecycle, time or
     * connection fields.
     */
    private synchronized void addEventNoLifecycle(EventType type, String... parameters) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < parameters.length; ++i) {
            String key = type.mParameterKeys[i];
            String value = parameters[i];
            bundle.putString(key, value);
        }

        FirebaseEvents.sendEvent(type.mFirebaseName, bundle);
    }

    /**
     * Report that the screen is lighting up after being off
     */
    public void addEventScreenOn() {
        // Battery and usage reads run on backgroundExecutor. ScreenOn is always recorded before
        // the usage stats it triggers.
        backgroundExecutor.execute(() -> {
            String info = Smore.getInstance().getPerformanceMetrics().readBatteryStats().batteryStatus;
            addEvent(EventType.ScreenOn, info);
            Smore.getInstance().trySendingAppsFlyerEvent(EventType.ScreenOn.mFirebaseName);
            addEventUsageStats();
        });
    }

    /**
     * Report we determined an ad went past the expiration to show it
     */
    public void addEventExpiredAd(String network, String link) {
        addEvent(EventType.ExpiredAd, network, link);
    }

    /**
     * Report we are going to try and fetch an ad from the network
     */
    public void addEventFetchAd(String network, String adId, String excludedNetworks, String placement, AdVariantItem variant) {
        // Traffic counters are snapshotted at request time. mLastNetwork is the network of the
        // latest FetchAdSuccess, or "" before any.
        PerformanceMetrics.Traffic trafficStats = Smore.getInstance().getPerformanceMetrics().getTrafficStats();
        addEvent(EventType.FetchAd,
                network, placement, adId,
                excludedNetworks, Long.toString(trafficStats.mRx),
                Long.toString(trafficStats.mTx), Long.toString(trafficStats.mDeltaRx),
                Long.toString(trafficStats.mDeltaTx),
                mLastNetwork, variant != null ? variant.getAdType().name(): null, variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    public void addEventDisplayStockAd() {
        addEvent(EventType.DisplayStockAd);
    }

    /**
     * Report when ad is successfully retrieved from network, but not yet shown to the screen
     */
    public void addEventFetchAdSuccess(String network, String adId, long millis, long adRequestTime, String placement, AdVariantItem variant) {
        PerformanceMetrics.Traffic trafficStats = Smore.getInstance().getPerformanceMetrics().getTrafficStats();
        // Updated before the event so the next FetchAd reports this network as "last".
        mLastNetwork = network;
        addEvent(EventType.FetchAdSuccess,
                network, placement, adId, Long.toString(millis),
                Long.toString(adRequestTime), Long.toString(trafficStats.mRx),
                Long.toString(trafficStats.mTx), Long.toString(trafficStats.mDeltaRx),
                Long.toString(trafficStats.mDeltaTx), variant != null ? variant.getAdType().name(): null, variant != null ? String.valueOf(variant.getPosition()) : null);

    }

    /**
     * Report an activity has come into view and the ad is being displayed. Not only when the screen turned on, but they navigated to it, are re-watching the video portion, etc.
     */
    public void addEventRenderAd(String network, String linkId) {
        addEvent(EventType.RenderAd, network, linkId);
    }

    /**
     * When ad is attached to view and shown on screen
     */
    public void addEventDisplayAd(String network, String linkId, String placement, AdVariantItem variant) {
        addEvent(EventType.DisplayAd, network, placement, linkId, variant != null ? variant.getAdType().name(): null, variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    /**
     * Report when screen goes off
     */
    public void addEventScreenOff() {
        backgroundExecutor.execute(() -> {
            addEvent(EventType.ScreenOff);
            addEventUsageStats();
        });
    }

    /**
     * Report when an activity is not in use, but an ad for it has been queued just in case
     */
    public void addEventQueueAd(String network, String link, String queueName) {
        addEvent(EventType.QueueAd, network, link, queueName);
    }

    /**
     * Report when an ad is clicked on
     */
    public void addEventClickAd(String network, String linkId, String placement, AdVariantItem variant) {
        Timber.d("addEventClickAd: %s", variant);
        addEvent(EventType.ClickAd, network, placement, linkId, variant != null ? variant.getAdType().name(): null, variant != null ? String.valueOf(variant.getPosition()) : null);
    }

    /**
     * Report when an ad should have been shown, but was prevented, for example if the phone isn't locked, or ad is already queued for later
     */
    public void addEventPrevented(String reason) {
        addEvent(EventType.Prevented, reason);
    }

    /**
     * Report when a request for an ad cannot be honored because the activity is not active. Typically it means it hasn't called resume(). It may be that it is in the process of going to the background
     */
    public void addEventNotActive() {
        addEvent(EventType.NotActive);
    }

    /**
     * Report when a request for an ad cannot be honored because their isn't an activity to display the ad on
     */
    public void addEventNoActivity() {
        addEvent(EventType.NoActivity);
    }

    /**
     * Report when an activity has been located for displaying to the user, so hopefully the ad can be honored
     */
    public void addEventGotActivity() {
        addEvent(EventType.GotActivity);
    }


    /**
     * Report when the application is active and will now be able to show an ad
     */
    public void addEventActiveNow() {
        addEvent(EventType.ActiveNow);
    }

    /**
     * Report that the version has been upgraded
     */
    public void addEventVersionUpgrade() {
        addEvent(EventType.VersionUpgrade);
    }

    /**
     * Marks the current cycle as a success for the summary. A later impression in the same cycle
     * overwrites these values. For example, a cycle start at 1000 ms and an impression at 3500 ms
     * give mSuccessDelay 2500.
     */
    public void addEventLogImpression(String network, String linkId, String placement, AdVariantItem variant) {
        mSuccessNetwork = network;
        mSuccessDelay = System.currentTimeMillis() - mStartTime;
        mSuccess = true;

        addEvent(EventType.LogImpression, network, placement, linkId, variant != null ? variant.getAdType().name(): null, variant != null ? String.valueOf(variant.getPosition()) : null);

        Smore smore = Smore.getInstance();
        smore.trySendingAppsFlyerEvent(EventType.LogImpression.mFirebaseName);
    }

    /**
     * Report when an activity is created
     */
    public void addEventCreateActivity() {
        addEvent(EventType.CreateActivity);
    }

    public void addEventStartActivity() {
        addEvent(EventType.StartActivity);
    }

    /**
     * Report when the User unlocks their screen
     * */
    public void addEventScreenUnlocked(){
        addEvent(EventType.ScreenUnlocked);
    }

    /**
     * Report when an ad network is blocked so we don't request ads from it continually if it isn't delivering properly
     */
    public void addEventBlockedAdNetwork(String network, int count, int max) {
        addEvent(EventType.BlockedAdNetwork, network, Integer.toString(count), Integer.toString(max));
    }

    /**
     * The setting is matched by substring, so "battery,cpu" turns on both. With no match, no
     * UsageStats event is sent. Metrics left unselected go out as "0" or NetworkMetrics defaults.
     */
    private void addEventUsageStats() {
        String rawStats = Smore.getInstance().getSettings().getSendUsageStats();
        boolean includeBattery = rawStats.contains("battery");
        boolean includeCpu = rawStats.contains("cpu");
        boolean includeDataUse = rawStats.contains("data");

        if (includeCpu || includeBattery || includeDataUse) {
            PerformanceMetrics.NetworkMetrics networkStats;
            if (includeDataUse)
                networkStats = Smore.getInstance().getPerformanceMetrics().readNetworkStats();
            else
                networkStats = new PerformanceMetrics.NetworkMetrics();

            String batteryLevel = "0";
            String cpuUse = "0";

            if (includeBattery) {
                String info = Smore.getInstance().getPerformanceMetrics().readBatteryStats().batteryLevel;
                batteryLevel = info;
            }

            if (includeCpu) {
                cpuUse = Smore.getInstance().getPerformanceMetrics().readCpuStats();
            }

            addEvent(EventType.UsageStats, batteryLevel, cpuUse,
                    "" + networkStats.mMobileRx,
                    "" + networkStats.mMobileTx,
                    "" + networkStats.mWifiRx,
                    "" + networkStats.mWifiTx,
                    "" + networkStats.mMobileUsage,
                    "" + networkStats.mWifiUsage);
        }
    }

    /**
     * Report when Cached ad is displayed instead of fetchAd()
     */
    public void addEventDisplayCachedAd() {
        addEvent(EventType.DisplayCachedAd);
    }

    /**
     * Report when a MoPub refresh occurs
     */
    public void addEventMopubRefresh(String type) {
        // activity ends as one of active, paused, unbound or missing. screen stays "unknown"
        // unless the overlay service is bound.
        String activity = "unknown";
        String screen = "unknown";

        FirstScreenOverlayActivity firstScreenActivity = Smore.getInstance().getFirstScreenActivity();
        if (firstScreenActivity != null) {
            if (firstScreenActivity.isActive())
                activity = "active";
            else
                activity = "paused";

            FirstScreenOverlayService service = firstScreenActivity.getOverlayService();
            if (service != null) {
                if (service.isScreenOn())
                    screen = "on";
                else
                    screen = "off";
            } else {
                activity = "unbound";
            }
        } else {
            activity = "missing";
        }
        addEvent(EventType.MopubRefresh, type, activity, screen);
    }

    public void addEventOnboardingAnonymous(boolean newAnonymous) {
        addEventNoLifecycle(EventType.OnboardingAnonymous, newAnonymous ? "yes" : "no");
    }

    public void addEventFirstAd() {
        FirebaseEvents.sendEventStockAdViewFirstAd();
        Smore.getInstance().trySendingAppsFlyerEvent("stock_ad_view_first_ad");
    }

    /**
     * Each constant's keys are the Firebase parameter names, in the order callers pass values.
     * Renaming a constant changes its Firebase event name.
     */
    enum EventType {
        ScreenOn("charging_status"),
        ExpiredAd("network", "ad-id"),
        /**
         * The count argument is sent under "duration" and max under "maximum".
         */
        BlockedAdNetwork("network", "duration", "maximum"),
        FetchAd("network", "placement", "ad-id", "excluded-networks", "rx", "tx", "delta_rx", "delta_tx", "last", "ad_type", "ad_position"),
        DisplayStockAd(),
        FetchAdSuccess("network", "placement", "ad-id", "fetch_ms", "total_ms", "rx", "tx", "delta_rx", "delta_tx", "ad_type", "ad_position"),
        FetchAdFailure("error", "error_type", "network", "placement", "ad-id", "ad_type", "ad_position"),
        RenderAd("network", "ad-id"),
        DisplayAd("network", "placement", "ad-id", "ad_type", "ad_position"),
        LogImpression("network", "placement", "ad-id", "ad_type", "ad_position"),
        ScreenOff(),
        QueueAd("network", "ad-id", "queue"),
        ClickAd("network", "placement", "ad-id", "ad_type", "ad_position"),
        Prevented("reason"),
        NotActive(),
        ActiveNow(),
        NoActivity(),
        GotActivity(),
        VersionUpgrade(),
        CreateActivity(),
        ScreenUnlocked(),
        StartActivity(),
        UsageStats("battery", "cpu", "mobile_rx", "mobile_tx",
                "wifi_rx", "wifi_tx", "mobile_usage", "wifi_usage"),
        DisplayCachedAd(),
        MopubRefresh("type", "activity", "screen"),
        PointsAwardedSurvey("provider", "points", "location"),
        PollfishOpen("available"),
        PeanutlabsOpen("available"),
        OnboardingAnonymous("new"),
        StockAdClickSurvey("provider"),
        StockAdStartSurvey("provider"),
        AdRevenue("network", "uuid", "adunit", "placement", "ad_type", "ad_position", "revenue", "percision", "type");

        private String[] mParameterKeys;
        private String mFirebaseName;

        EventType(String... parameterKeys) {
            mParameterKeys = parameterKeys;
            // FetchAdSuccess becomes fetch_ad_success.
            mFirebaseName = convertCamelCaseToUnderscore(name());
        }

        // Turns an enum name such as FetchAdSuccess into the event name fetch_ad_success
        private String convertCamelCaseToUnderscore(String camelCase) {
            StringBuilder result = new StringBuilder();

            for (int i = 0; i < camelCase.length(); ++i) {
                char c = camelCase.charAt(i);
                // Every capital after the first gets its own underscore, so "ABc" becomes "a_bc".
                if (Character.isUpperCase(c)) {
                    if (i > 0)
                        result.append("_");
                    c = Character.toLowerCase(c);
                }

                result.append(c);
            }

            return result.toString();
        }
    }

    class CycleEvent {
        EventType mEventType;
        long relativeTime;
        String [] parameters;

        CycleEvent(EventType eventType, long relativeTime, String... parameters) {
            mEventType = eventType;
            this.relativeTime = relativeTime;
            this.parameters = parameters;
        }

        /**
         * Returns null when this type has no such key. Throws if fewer values were stored than the
         * key's position needs.
         */
        public String getParameter(String key) {
            for (int i = 0; i < mEventType.mParameterKeys.length; ++i) {
                if (mEventType.mParameterKeys[i].equals(key))
                    return parameters[i];
            }

            return null;
        }

    }
}
