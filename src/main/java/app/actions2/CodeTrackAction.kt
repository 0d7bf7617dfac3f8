/*
 * Launches the dress card's code with the config's dress url; nothing happens when the card or its
 * code is null.
 */
package app.actions2

import app.dresses2.DressCard

class CodeTrackAction(
    private val dressCard: DressCard?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        dressCard?.code?.let { adapter.launchWebUrl(it, adapter.config.urls.dressUrl) }
    }
}
