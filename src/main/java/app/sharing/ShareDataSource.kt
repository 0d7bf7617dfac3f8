package app.sharing

import homescreen.realwedding.GarviToEntity
import cards.CardSource

/**
 * Card source whose only element type is the shared real wedding entity.
 */
interface ShareDataSource : CardSource<GarviToEntity>
