/*
 * Search bar row that sends a query to BaseMainActivity.search by three paths: the search icon,
 * the keyboard's search action and a tapped autocomplete suggestion. On each text change it asks
 * SearchSuggestionsRepository for suggestions as LiveData, observes them with the view's lifecycle
 * owner, and puts non-empty results in the AutoCompleteTextView's dropdown. The latest LiveData is
 * kept in suggestionsLiveData so the next keystroke can stop observing it before starting a new
 * request.
 */
package com.syverex.SmoreApp.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.repository.SearchSuggestionsRepository
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents

/**
 * A view holder that displays the search bar and then tells the view to update to the search results, whenever
 * a search happens
 */
internal class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val searchText: AutoCompleteTextView = itemView.findViewById(R.id.search_info_edit_text)
    private val searchIcon: ImageView = itemView.findViewById(R.id.search_icon)
    /**
     * The suggestions request currently observed; null until the first text change.
     */
    private var suggestionsLiveData: LiveData<*>? = null

    fun bind(activity: BaseMainActivity) {
        searchIcon.setOnClickListener {
            activity.search(searchText.text.toString())
            FirebaseEvents.sendEventSearch()
        }
        // Only the IME search action runs a search; returning false leaves other actions to
        // default handling. Unlike the icon path, this path sends no Firebase search event.
        searchText.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.search(view.text.toString())
                true
            } else {
                false
            }
        }
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // If the row has no view-tree lifecycle owner, the keystroke makes no request and
                // the old observer stays in place.
                itemView.findViewTreeLifecycleOwner()?.let {  lifecycleOwner ->
                    suggestionsLiveData?.removeObservers(lifecycleOwner)
                    // The new LiveData is stored before it is observed, so the next keystroke can
                    // detach it. A null charSequence becomes the text "null" through Kotlin's
                    // nullable toString.
                    SearchSuggestionsRepository.newInstance().getSearchSuggestions(charSequence.toString()).also { suggestionsLiveData = it }.observe(lifecycleOwner) { searchSuggestionsResponseResource ->
                        searchSuggestionsResponseResource.data?.let {
                            // A null or empty suggestion list leaves the previous adapter and
                            // dropdown unchanged.
                            if (it.suggestions != null && it.suggestions.size > 0) {
                                val suggestions =
                                    searchSuggestionsResponseResource.data?.suggestions
                                // A new adapter is built for each response with the
                                // simple_spinner_item layout, from the list that was just checked
                                // to be non-empty.
                                val adapter = ArrayAdapter(
                                    itemView.context,
                                    R.layout.simple_spinner_item,
                                    suggestions!!
                                )
                                searchText.setAdapter(adapter)
                                // The item-click listener is replaced with each adapter so it
                                // reads from the adapter now shown. A chosen suggestion searches
                                // with its toString() text and sends a Firebase search event.
                                searchText.setOnItemClickListener { _, _, i, _ ->
                                    activity.search(adapter.getItem(i).toString())
                                    FirebaseEvents.sendEventSearch()
                                }
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
