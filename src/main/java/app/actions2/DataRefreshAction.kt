/*
 * A no-argument callback that only calls get() on the registry card view model.
 */
package app.actions2

import app.registry.viewmodel.RegistryCardViewModel

class DataRefreshAction(private val registry: RegistryCardViewModel) : () -> Unit {
    override fun invoke() {
        registry.get()
    }
}
