/*
 * Samples device and app performance figures as strings and numbers: CPU ticks for this process,
 * mobile and Wi-Fi bytes over a moving time window, battery level and charging status, and
 * cumulative app traffic. The instance keeps state between calls: the start of the next network
 * window, the previous network totals and the last traffic counters. Each read is therefore
 * relative to the one before. Traffic counters are also saved to and loaded from the local store,
 * so the first delta after a restart covers the time since the last saved reading.
 */
package com.syverex.SmoreApp.helpers;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;
import android.os.RemoteException;

import com.syverex.SmoreApp.Smore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PerformanceMetrics {

    public static class BatteryStats {
        // These statuses are to make reading the battery status easier in analytics
        final static Map<Integer, String> FIREBASE_BATTERY_STATUSES = new HashMap<>();
        static {
            // -1 is the default used when EXTRA_STATUS is missing, and it maps to "unknown" like
            // BATTERY_STATUS_UNKNOWN.
            FIREBASE_BATTERY_STATUSES.put(-1, "unknown");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_UNKNOWN, "unknown");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_CHARGING, "charging");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_DISCHARGING, "discharging");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_NOT_CHARGING, "not_charging");
            FIREBASE_BATTERY_STATUSES.put(BatteryManager.BATTERY_STATUS_FULL, "full");
        }

        /**
         * Battery percentage as text, "0" when it cannot be read.
         */
        public String batteryLevel;
        public String batteryStatus;
    }

    /**
     * mRx and mTx hold the last byte counters read for this app's uid; the deltas are bytes since
     * the previous reading.
     */
    public static class Traffic {
        public long mTx;
        public long mRx;
        public long mDeltaTx;
        public long mDeltaRx;
    }

    /**
     * Per-transport byte totals for one query window; the usage fields are the differences from
     * the previous window's totals.
     */
    public static class NetworkMetrics {
        public long mMobileRx;
        public long mMobileTx;
        public long mWifiRx;
        public long mWifiTx;
        public long mMobileUsage;
        public long mWifiUsage;
    }

    /**
     * mTraffic stays null until the first getTrafficStats call, which loads it from the store.
     * mPreviousMetrics is null until the first readNetworkStats.
     */
    Traffic mTraffic;
    NetworkMetrics mPreviousMetrics;

    Integer mPid;
    /**
     * Start of the next network stats window, first set at construction.
     */
    Long mLastTime;

    public PerformanceMetrics() {
        mLastTime = System.currentTimeMillis();
        mPid = android.os.Process.myPid();
    }

    public String readCpuStats() {
        // Above API 24 this always returns "0" without reading.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            // Unlike older API versions - none of the processes can read the data from /proc/stat or /proc/[0-9]+/stat
            // for apps with targetSDK higher than 24 (Android 7.0 Nougat) except the app's own data
            return "0";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + mPid + "/stat"))) {
            // Limit 18 keeps the first 17 fields separate. Indices 13 to 16 are utime, stime,
            // cutime and cstime, the 14th to 17th fields of the stat line, in clock ticks.
            String[] line = reader.readLine().split("[ ]+", 18);
            // Sum of utime, stime, cutime and cstime
            String result = (Long.parseLong(line[13]) + Long.parseLong(line[14]) + Long.parseLong(line[15]) + Long.parseLong(line[16])) + "";
            return result;
        } catch (IOException e) {
            return "0";
        }
    }

    public NetworkMetrics readNetworkStats() {

        NetworkMetrics networkMetrics = new NetworkMetrics();

        // Before API 24 all counts stay zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return networkMetrics;
        }

        try {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) Smore.getInstance().getSystemService(Context.NETWORK_STATS_SERVICE);

            int[] connectionTypes = { ConnectivityManager.TYPE_MOBILE,
                    ConnectivityManager.TYPE_WIFI };

            long networkTime = System.currentTimeMillis();
            for (int ct = 0; ct < connectionTypes.length; ct++) {
                int type = connectionTypes[ct];

                // network stats for this connection type
                NetworkStats networkStatsMobile = networkStatsManager.querySummary(type, null, mLastTime, networkTime);

                // gather wifi and mobile stats (tx & rd)
                NetworkStats.Bucket bucket2 = new NetworkStats.Bucket();
                while (networkStatsMobile.hasNextBucket()) {
                    if (networkStatsMobile.getNextBucket(bucket2)) {
                        long rxBytes = bucket2.getRxBytes();
                        long txBytes = bucket2.getTxBytes();

                        if (type == ConnectivityManager.TYPE_MOBILE) {
                            networkMetrics.mMobileRx += rxBytes;
                            networkMetrics.mMobileTx += txBytes;
                        }

                        if (type == ConnectivityManager.TYPE_WIFI) {
                            networkMetrics.mWifiRx += rxBytes;
                            networkMetrics.mWifiTx += txBytes;
                        }
                    }
                }

                networkStatsMobile.close();
            }
            // Advanced only after both transports are queried; after an exception the window start
            // stays, so the next call spans a longer period.
            mLastTime = networkTime;
        }
        catch (RemoteException err) {
            // Reading this data failed
        }
        catch (SecurityException sex) { }
        catch (IllegalStateException ide) { }
        catch (NullPointerException npe) { }
        catch (IllegalArgumentException illarg) { }

        // Usage compares this window with the previous one and clamps negatives to 0. For example,
        // a previous wifiTx of 500 and wifiRx of 1000 against 300 and 1200 gives 0 + 200 = 200. On
        // the first call usage stays 0.
        if (mPreviousMetrics != null) {
            long mobileTx = networkMetrics.mMobileTx - mPreviousMetrics.mMobileTx;
            long mobileRx = networkMetrics.mMobileRx - mPreviousMetrics.mMobileRx;
            long wifiTx = networkMetrics.mWifiTx - mPreviousMetrics.mWifiTx;
            long wifiRx = networkMetrics.mWifiRx - mPreviousMetrics.mWifiRx;

            mobileTx = mobileTx < 0 ? 0 : mobileTx;
            mobileRx = mobileRx < 0 ? 0 : mobileRx;
            wifiTx = wifiTx < 0 ? 0 : wifiTx;
            wifiRx = wifiRx < 0 ? 0 : wifiRx;

            networkMetrics.mMobileUsage = mobileTx + mobileRx;
            networkMetrics.mWifiUsage = wifiTx + wifiRx;
        }

        mPreviousMetrics = networkMetrics;

        return networkMetrics;
    }

    public PerformanceMetrics.BatteryStats readBatteryStats() {

        BatteryStats result = new BatteryStats();

        result.batteryLevel = "0";
        // Defaults used when a source is unavailable: level "0", status "unknown".
        result.batteryStatus = BatteryStats.FIREBASE_BATTERY_STATUSES.get(-1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) Smore.getInstance().getSystemService(Context.BATTERY_SERVICE);
            // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage.
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            result.batteryLevel = batLevel + "";
        }

        //read battery charging status
        Intent batteryStatus = IntentHelperKt.registerReceiverNotExported(Smore.getInstance().getBaseContext(), null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Registering with a null receiver returns the sticky ACTION_BATTERY_CHANGED intent and
        // keeps no receiver; if it is null the status stays "unknown".
        if (batteryStatus != null) {
            int batReceived = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // A status code missing from the map also falls back to "unknown".
            result.batteryStatus = BatteryStats.FIREBASE_BATTERY_STATUSES.get(batReceived);
            if (result.batteryStatus == null) {
                result.batteryStatus = BatteryStats.FIREBASE_BATTERY_STATUSES.get(-1);
            }
        }

        return result;
    }

    // Gets the current application traffic
    public Traffic getTrafficStats() {

        int uid = android.os.Process.myUid();

        // These are cumulative counters for this uid since device boot.
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);

        // First time we've asked - read from our cache
        if (mTraffic == null) {
            // On the first call, deltas are taken against the persisted counters and clamped at 0.
            // For example, stored rx 5000 and now 8000 give 3000, while a reading of 1200 after a
            // reboot gives 0. If both stored values are 0, the deltas stay 0.
            mTraffic = new Traffic();
            Smore.getInstance().getLocalStore().loadTrafficStats(mTraffic);

            if (mTraffic.mRx > 0 || mTraffic.mTx > 0) {
                // Compute difference
                mTraffic.mDeltaRx = rx - mTraffic.mRx;
                mTraffic.mDeltaTx = tx - mTraffic.mTx;

                if (mTraffic.mDeltaRx < 0) {
                    mTraffic.mDeltaRx = 0;
                }
                if (mTraffic.mDeltaTx < 0) {
                    mTraffic.mDeltaTx = 0;
                }
            }
        }
        else {
            // Later calls measure against the counters held in memory from the previous call.
            mTraffic.mDeltaRx = rx - mTraffic.mRx;
            mTraffic.mDeltaTx = tx - mTraffic.mTx;
        }

        // Update current state
        mTraffic.mRx = rx;
        mTraffic.mTx = tx;

        // Saved on every call, so the first call after the next restart measures from this
        // reading.
        Smore.getInstance().getLocalStore().saveTrafficStats(mTraffic);

        return mTraffic;
    }
}
