/*
 * Contract for the providers search screen. It reads the search text, mode and suggestion groups,
 * and it controls the autocomplete box, loading, suggestions, results and empty display. A search
 * starts through startSearch, which takes a SuggestSearchListener to receive its progress.
 */
package providers.ui

import android.app.Activity
import app.ui.group.SearchBox
import net.wellavik.launcher.presentation.core.view.InstantAutoComplete
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import app.ui.group.model.ExpandableGroup

interface ProvidersSearchView {

    // View
    fun getActivity(): Activity?

    fun getSuggestions(): List<ExpandableGroup>
    fun getSearchText(): String?
    fun getSearchMode(): SearchBox.Mode

    fun showSuggestion(suggest: Provider.Suggest?)
    fun openBroadSearch(broadSearch: String?)
    fun resetSearch()
    fun isSearchActive(): Boolean
    fun showLoading()
    fun hideLoading()

    // Actions
    fun toggleSearch(resetState: Boolean)
    fun clearSearchText()
    /**
     * The listener passed here receives start, clear and loaded-suggestion callbacks, each loaded
     * batch arriving with its search text.
     */
    fun startSearch(searchText: String?, suggestSearchBoxListener: SuggestSearchListener)

    fun bindAutoComplete(searchBox: InstantAutoComplete?)
    fun openSector(title: String?, id: String?, groupId: String?, sectorId: String?)
    fun hideSuggestions()
    /**
     * This takes a nullable mode, but getSearchMode returns a non-null one. An implementation must
     * therefore decide what a null mode becomes.
     */
    fun setSearchState(searchMode: SearchBox.Mode?)
    fun showEmptyState()
    fun setAutoCompleteEnabled(enable: Boolean)
    fun showSearchResults()
    fun hasSearchFocus(): Boolean
    fun setAutocompleteFocus(considerAutocompleteWithFocus: Boolean)
    fun onChangeTab()
    fun onCleared()
    fun setSearchBoxVisible(isVisible: Boolean)
}
