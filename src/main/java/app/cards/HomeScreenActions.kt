/*
 * Declares the card and link operations a home screen offers: refreshing, binding, clearing and
 * removing cards, holding preloaded cards, launching URLs and tracking custom events.
 */
package app.cards

import androidx.recyclerview.widget.RecyclerView
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards

interface HomeScreenActions {
    fun refreshCards()
    fun bindCard(viewHolder: RecyclerView.ViewHolder)
    fun clearCards()
    fun removeCard(index: Int)
    fun getPreloadedCards(): PreloadedCards?
    fun setPreloadedCards(preloadedCards: PreloadedCards?)
    /**
     * Overrides take these default arguments and may not declare their own.
     */
    fun launchUrlWithSession(url: String, tracking: String? = null)
    fun launchUrl(url: String, tracking: String? = null)
    fun trackCustomEvent(event: String, key: String? = null, value: String? = null)
}
