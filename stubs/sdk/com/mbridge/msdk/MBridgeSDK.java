/* Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }

    public void setUserPrivateInfoType(Context context, String key, int status) { }
    public void setConsentStatus(Context context, int status) { }
    public void setDoNotTrackStatus(Context context, boolean status) { }
    public void setCoppaStatus(Context context, boolean status) { }
}
