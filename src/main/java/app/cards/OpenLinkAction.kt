/*
 * Click action that opens a FilterState's URL through the adapter's launchUrl.
 */
package app.cards

import app.vendors.model.FilterState

internal class OpenLinkAction(private val adapter: HomeCardsAdapter, private val card: FilterState) : () -> Unit {
    override fun invoke() = adapter.launchUrl(card.url)
}
