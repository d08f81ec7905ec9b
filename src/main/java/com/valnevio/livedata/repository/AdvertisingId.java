/*
 * Supplies the advertising ID as LiveData, using the value already stored in ValnevioLiveDataSdk
 * when there is one. Otherwise a task on the network executor asks Google Play services for the
 * ID, falls back to the device UUID with hyphens removed, stores the result in the SDK and posts
 * it.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.tools.DeviceUuidFactory;
import com.valnevio.livedata.tools.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingId {

    public static LiveData<String> get() {
        synchronized (AdvertisingId.class) {
            final MutableLiveData<String> data = new MutableLiveData<>();
            // The lock covers only this read and the scheduling, so callers arriving before the
            // first lookup finishes each start their own lookup.
            String cachedId = ValnevioLiveDataSdk.getAdvertisingId();
            if (cachedId == null) {
                Context context = ValnevioLiveDataSdk.getContext();
                ValnevioLiveDataSdk.getExecutors().networkIO().execute(() -> {
                    AdvertisingIdClient.Info gpsInfo = null;
                    try {
                        gpsInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                    String gpsUUID = null;
                    if (gpsInfo != null) {
                        gpsUUID = gpsInfo.getId();
                    }
                    if (gpsUUID == null) {
                        // Reached when Play services throws or returns no ID.
                        gpsUUID = DeviceUuidFactory.getDeviceUuid(context).toString().replace("-", "");
                    }
                    synchronized (AdvertisingId.class) {
                        ValnevioLiveDataSdk.setAdvertisingId(gpsUUID);
                    }
                    data.postValue(gpsUUID);
                });
            } else {
                // setValue delivers the cached ID at once, but LiveData only allows it on the main
                // thread.
                data.setValue(cachedId);
            }
            return data;
        }
    }
}
