/*
 * Callback contract for a city search box, reporting search start, clear and focus, and the loaded
 * cities together with their query.
 */
package providers.ui

import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

interface CitySearchBoxListener {
    fun onSearchStarted()
    fun isSearchEnabled(): Boolean

    fun onSearchCleared()
    fun onSearchFocus()
    fun onCitiesLoaded(items: List<Provider.City>?, searchText: String?, showOnlyHighlightedItems: Boolean)
}
