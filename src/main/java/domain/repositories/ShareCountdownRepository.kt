/*
 * Supplies the user's share countdown as an entity through a suspending fetch.
 */
package domain.repositories

import net.wellavik.core.core_domain_user.domain.entities.pellarex.ShareCountdownEntity

interface ShareCountdownRepository {
    suspend fun fetchShareCountdown(): ShareCountdownEntity
}
