/*
 * Opens each URL it receives through the adapter, tagged with the holder's dress click tracking
 * event.
 */
package app.cards

import app.dresses.DressesListViewHolder

internal class UrlOpenHandler(private val adapter: HomeCardsAdapter, private val holder: DressesListViewHolder) : (String) -> Unit {
    override fun invoke(url: String) = adapter.launchUrl(url, holder.dressClickTrackingEvent)
}
