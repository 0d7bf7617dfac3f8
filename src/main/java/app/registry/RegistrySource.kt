package app.registry

import cards.CardSource
import app.registry.model.RegistryItem

/**
 * Card source specialised to registry items; it adds no members of its own.
 */
interface RegistrySource : CardSource<RegistryItem>
