/*
 * Declares how the more-menu entity is fetched, by home-screen flag.
 */
package app.user.data

import net.wellavik.core.core_domain_user.data.entities.moremenu.RemoteMoreMenuEntity

interface MoreMenuDataSource {

    suspend fun getMoreMenu(nativeHomeScreen: Boolean): RemoteMoreMenuEntity
}
