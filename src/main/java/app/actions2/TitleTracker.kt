/*
 * Launches the registry item's url with the config's category url; nothing happens when the item
 * or its url is null.
 */
package app.actions2

import registry.RegistryItem

class TitleTracker(
    private val registryItem: RegistryItem?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        registryItem?.url?.let { adapter.launchWebUrl(it, adapter.config.urls.categoryUrl) }
    }
}
