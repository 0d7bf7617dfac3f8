/*
 * Fixes the card source type to RealWeddingEntity for sharing.
 */
package app.sharing

import homescreen.realwedding.RealWeddingEntity
import cards.CardSource

interface ShareDataSource : CardSource<RealWeddingEntity>
