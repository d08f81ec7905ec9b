/*
 * Explains the search reward and offers a search box. The info text is filled with the incentive
 * points per search and the daily maximum, both taken from the view model passed to newInstance.
 * Pressing the keyboard's Go action or the button runs the same search: the user is awarded for
 * the query and the search URL opens in a web view.
 */
package com.syverex.SmoreApp.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.SearchInfoViewModel;

public class SearchInfoFragment extends SmoreFragment {

    SearchInfoViewModel searchInfoViewModel;

    public SearchInfoFragment() {}

    /**
     * The view model is stored directly on the new instance and must be set before onCreateView,
     * which reads it at once.
     */
    public static SearchInfoFragment newInstance(SearchInfoViewModel searchInfoViewModel) {
        SearchInfoFragment searchInfoFragment = new SearchInfoFragment();
        searchInfoFragment.searchInfoViewModel = searchInfoViewModel;
        return searchInfoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.fragment_search_info, container, false);
        setTitle(getStringSafely(R.string.search_info_title));

        TextView textInfo = fragment.findViewById(R.id.fragment_search_info_text1);
        // The info string takes two format arguments in order: the points per search, then the
        // daily maximum.
        textInfo.setText(getStringSafely(R.string.search_info_text1, searchInfoViewModel.getSearchIncentivePoints(), searchInfoViewModel.getMaxDailySearchIncentivePoints()));

        EditText editText = fragment.findViewById(R.id.fragment_search_info_edit_text);
        // Only the Go action starts a search; returning its result consumes the event only when a
        // search actually ran.
        editText.setOnEditorActionListener( (v, actionid, event) -> {
            if (actionid == EditorInfo.IME_ACTION_GO) {
                return searchForItem(editText);
            }
            return false;
        });

        Button goButton = fragment.findViewById(R.id.fragment_search_info_button);
        // Emoji.apply combines the button text with the magnifier drawable.
        Emoji.apply(goButton, getStringSafely(R.string.fragment_search_info_button_text), new int[] {R.drawable.ic_search_magnifier_glass} );
        goButton.setOnClickListener(view -> {
            searchForItem(editText);
        });

        return fragment;
    }

    public void openWebApp(Uri uri) {
        // Unlike RecommendedAppsFragment, this starts the web intent directly with startActivity.
        startActivity(Util.getWebIntent(getActivity(), uri));
    }

    /*
        returns true if searched
     */
    private boolean searchForItem(EditText editText) {
        Editable editable = editText.getText();
        if ( editable == null ) {
            return false;
        }
        String query = editable.toString();

        // A query made only of spaces is not empty, so it still awards the user and opens a
        // search.
        if ( !TextUtils.isEmpty(editable) ) {
            searchInfoViewModel.awardUser(query);
            openWebApp(Util.getSearchUrl(query));
            return true;
        }
        return false;
    }
}
