/*
 * Contract for a favourites screen: reads favourites by position alongside a count, shows an empty
 * state, opens links and clears.
 */
package providers.ui

import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup

interface FavouritesView {
    // Navigation
    fun openUrl(url: String?)

    // View
    fun showEmpty()
    fun getFavourite(position: Int): FavouriteGroup.Favourite?
    fun getCount(): Int

    // Actions
    fun onCleared()
}
