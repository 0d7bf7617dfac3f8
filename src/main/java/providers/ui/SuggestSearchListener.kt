/*
 * Callback contract for suggestion searches started through ProvidersSearchView.startSearch.
 */
package providers.ui

import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

interface SuggestSearchListener {
    fun onSearchStarted()
    fun isSearchEnabled(): Boolean
    fun onSearchCleared()
    fun onSuggestionsLoaded(items: MutableList<Provider.Suggest>?, searchText: String?)
}
