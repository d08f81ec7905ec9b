/*
 * Reports whether the device has a usable network, turns REST errors into navigation to an offline
 * or no-network dialog, and builds a short connection label such as "con_wifi" for reporting. One
 * shared instance is made on first use and holds no state, so every check asks the platform's
 * connectivity service afresh. The dialogs are opened with FlowStack.goTo, and each boolean result
 * tells the caller whether a dialog was shown.
 */
package com.syverex.SmoreApp.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.fragments.NetworkDialogFragment;
import com.syverex.SmoreApp.fragments.OfflineDialogFragment;

public class NetworkTools {
    /**
     * Created on the first getInstance call; the class keeps no other fields, so every caller gets
     * the same stateless helper.
     */
    private static NetworkTools instance = null;

    private NetworkTools() {
    }

    public static NetworkTools getInstance() {
        if (instance == null) {
            instance = new NetworkTools();
        }
        return instance;
    }

    public boolean isConnected() {
        // In test mode the connectivity service is never queried and the answer is always
        // connected.
        if(Smore.isTest()) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) Smore.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network means nothing is available; a network that is still connecting
        // already counts as connected.
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the user should suffer a blocking error message due to the server being down.
     */
    public boolean checkServerDown(RestError err) {
        // Maintenance mode is checked first, so it shows the offline dialog whatever the device's
        // network state is.
        if (err.getCode() == ApiError.SERVER_MAINTENANCE_MODE.getCode()) {
            OfflineDialogFragment offline = OfflineDialogFragment.newInstance();
            FlowStack.goTo(offline);
            return true;
        }
       // A network error while the device reports a connection is taken to mean the server is down
       // (offline dialog); with no connection the no-network dialog is shown. Both branches return
       // true, so only errors that are neither maintenance nor network errors return false.
       if (err.isNetworkError()) {
            // Network failure could be because the network is off or because the server is down. Check.
            if (NetworkTools.getInstance().isConnected()){
               OfflineDialogFragment offline = OfflineDialogFragment.newInstance();
               FlowStack.goTo(offline);
               return true;
            }
            else {
               NetworkDialogFragment network = NetworkDialogFragment.newInstance();
               FlowStack.goTo(network);
               return true;
            }
        }
       return false;
    }

    /**
     * Returns true only when it navigated to the no-network dialog, so callers can stop their own
     * flow.
     */
    public boolean displayNoNetworkDialog() {
        if (!NetworkTools.getInstance().isConnected()) {
            FlowStack.goTo(NetworkDialogFragment.newInstance());
            return true;
        }
        return false;
    }

    /**
     * The result is a four-character state prefix plus a kind: CONNECTED on Wi-Fi gives
     * "con_wifi", CONNECTING on LTE gives "cin_mo4g", an Ethernet link gives "con_othe", and no
     * active network gives "dis_none".
     */
    public String getConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) Smore.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return "dis_none";
        }
        int type = ni.getType();
        NetworkInfo.State state = ni.getState();
        String connectedState;
        if (state == NetworkInfo.State.CONNECTED) {
            connectedState = "con_";
        }
        else if (state == NetworkInfo.State.CONNECTING) {
            connectedState = "cin_";
        }
        else if (state == NetworkInfo.State.SUSPENDED) {
            connectedState = "sus_";
        }
        else if (state == NetworkInfo.State.DISCONNECTING) {
            connectedState = "din_";
        }
        else if (state == NetworkInfo.State.DISCONNECTED) {
            connectedState = "dis_";
        }
        else {
            connectedState = "unk_";
        }
        if (type == ConnectivityManager.TYPE_WIFI) {
            return connectedState + "wifi";
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            return connectedState + getSubTypeKind(ni.getSubtype());
        }
        return connectedState + "othe";
    }

    /**
     * Maps a mobile subtype to a generation label; for example HSPAP gives "mo3g" and EDGE gives
     * "mo2g". UNKNOWN and any subtype not listed fall back to "mobi".
     */
    private String getSubTypeKind (int subtype) {
        switch (subtype){
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "mo2g";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "mo2g";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "mo2g";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "mo2g";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "mo3g";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "mo2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "mo4g";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "mobi";
            default:
                return "mobi";
        }
    }
}
