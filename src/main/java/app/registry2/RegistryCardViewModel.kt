/*
 * Contract for a card view model that loads one registry item on demand.
 */
package app.registry2

import app.state2.StatefulViewModel
import registry.RegistryItem

interface RegistryCardViewModel : StatefulViewModel<RegistryItem> {
    fun get()
}
