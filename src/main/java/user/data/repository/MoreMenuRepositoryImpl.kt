/*
 * Fetches the more-menu from the remote data source and passes the result to convert, with
 * MoreMenuEntity as the target class.
 */
package user.data.repository

import app.user.data.MoreMenuDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.MoreMenuRepository
import net.wellavik.core.core_domain_user.domain.entities.moremenu.MoreMenuEntity

class MoreMenuRepositoryImpl(
    private val remoteDS: MoreMenuDataSource,
) : MoreMenuRepository, Converter {
    /**
     * The flag goes to the data source unchanged, and the call suspends until the data source
     * returns.
     */
    override suspend fun fetchMoreMenu(nativeHomeScreen: Boolean): MoreMenuEntity =
        convert(remoteDS.getMoreMenu(nativeHomeScreen), MoreMenuEntity::class)
}
