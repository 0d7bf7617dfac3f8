/*
 * Suspending source for the more-menu entity, chosen by the native home screen flag.
 */
package domain.repositories

import net.wellavik.core.core_domain_user.domain.entities.moremenu.MoreMenuEntity

interface MoreMenuRepository {
    suspend fun fetchMoreMenu(nativeHomeScreen: Boolean): MoreMenuEntity
}
