package com.valnevio.livedata.dao;

import java.util.List;

/**
 * Answer of autocomplete/v1: the query as the server read it and the terms it suggests for it.
 */
public class SearchSuggestionsResponse {
    public String query;
    public List<String> suggestions;
}
