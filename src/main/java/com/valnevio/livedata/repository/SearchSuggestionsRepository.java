package com.valnevio.livedata.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.dao.SearchSuggestionsResponse;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

/**
 * Search suggestions for what the user has typed so far. Nothing is cached: every query asks the
 * autocomplete service, whose raw JSON answer is read into a {@link SearchSuggestionsResponse}.
 */
public class SearchSuggestionsRepository {
    private static final String TAG = "SearchSuggestionsRepository";

    private final ValnevioLiveDataApiService valnevioApi;
    private final Gson gson = new Gson();

    public static SearchSuggestionsRepository newInstance() {
        return new SearchSuggestionsRepository(new ApiAdapter().provideValnevioCommonApiService());
    }

    private SearchSuggestionsRepository(ValnevioLiveDataApiService valnevioApi) {
        this.valnevioApi = valnevioApi;
    }

    /**
     * Loading first, then the suggestions, or an error when the call fails or its body can't be
     * read.
     */
    public LiveData<Resource<SearchSuggestionsResponse>> getSearchSuggestions(String query) {
        MediatorLiveData<Resource<SearchSuggestionsResponse>> result = new MediatorLiveData<>();
        result.setValue(Resource.loading((SearchSuggestionsResponse) null));

        LiveData<ApiResponse<JsonElement>> call = valnevioApi.getSearchSuggestion(query, Utils.getLocaleString());
        result.addSource(call, response -> {
            result.removeSource(call);
            if (response != null && response.isSuccessful() && response.body != null) {
                try {
                    result.setValue(Resource.success(gson.fromJson(response.body, SearchSuggestionsResponse.class)));
                    return;
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
            result.setValue(Resource.error(response != null ? response.errorMessage : null, (SearchSuggestionsResponse) null));
        });
        return result;
    }
}
