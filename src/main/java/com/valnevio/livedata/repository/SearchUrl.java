package com.valnevio.livedata.repository;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.configuration.sdk.StringUtils;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchUrl {
    public static LiveData<String> get(String searchTerm) {
        return get(searchTerm, null);
    }

    public static LiveData<String> get(String searchTerm, String source) {

        MutableLiveData<String> result = new MutableLiveData<>();

        LiveData<Resource<LocationInfo2>> locationLiveData = LocationService.getInstance().getLocationProvider();

        // Every finished emission of the location LiveData sets a new URL; loading emissions are
        // skipped.
        locationLiveData.observeForever(resourceResource -> {
            if (resourceResource!=null && resourceResource.isFinished()) {
                if (resourceResource.isReady()) {
                    result.setValue(getUrl(searchTerm, resourceResource.data, source));
                } else {
                    result.setValue(getUrl(searchTerm, null, source));
                }
            }
        });

        return result;
    }

    private static String getUrl(String searchTerm, @Nullable LocationInfo2 locationInfo2, @Nullable String source) {


        if(checkForWebAddress(searchTerm)) return fixWebAddress(searchTerm);

        String domain = ValnevioConfigurationSdk.getParameter("domain");
        domain = domain.replace("http://","").replace("https://","");
        String affiliateId = ValnevioConfigurationSdk.getAffiliateId();

        try {
            // Form encoding turns "a&b c" into "a%26b+c", so the term cannot add its own query
            // parameters.
            searchTerm = URLEncoder.encode(searchTerm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        }

        String url;

        // The brand parameter is added only when an affiliate id is configured.
        if(StringUtils.isNullOrEmpty(affiliateId)) {
            url = String.format("https://%s/search?search_term=%s&hdr=1", domain, searchTerm);
        } else {
            url = String.format("https://%s/search?search_term=%s&brand=%s&hdr=1", domain, searchTerm,affiliateId);
        }


        if(locationInfo2 !=null){
            // Coordinates are appended in Java's default double text form.
            url+= "&lat=" + locationInfo2.getLatitude() + "&lng=" + locationInfo2.getLongitude();
        }

        if(!TextUtils.isEmpty(source)) {
            // source is appended exactly as given, without URL encoding.
            url+="&source=" + source;
        }


        return url;
    }

    private static String fixWebAddress(String searchTerm) {
        if(!searchTerm.startsWith("http://") && ! searchTerm.startsWith("https://"))
            searchTerm = "https://" + searchTerm;
        return searchTerm;
    }

    private static boolean checkForWebAddress(String searchTerm) {
        return !searchTerm.contains(" ") && (searchTerm.contains(".") || searchTerm.contains("http://") || searchTerm.contains("https://"));
    }
}
