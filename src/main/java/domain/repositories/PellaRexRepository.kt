package domain.repositories

import net.wellavik.core.core_domain_user.domain.entities.pellarex.PellaRexEntity

/**
 * Supplies the data needed to share the countdown.
 */
interface PellaRexRepository {
    suspend fun fetchPellaRex(): PellaRexEntity
}
