/*
 * Retrofit endpoint that loads the more-menu; platform and dressSubmenu are fixed in the path, and
 * nativeHomeScreen is added as a query value.
 */
package user

import net.wellavik.core.core_domain_user.data.entities.moremenu.RemoteMoreMenuEntity
import net.wellavik.planner.lib.legacy.entities.LegacyResult
import retrofit2.http.GET
import retrofit2.http.Query

interface MoreMenuApi {
    @GET("auth/appMenuUser.php?platform=2&dressSubmenu=1")
    suspend fun fetchMoreMenu(
        @Query("nativeHomeScreen") nativeHomeScreen: Int,
    ): LegacyResult<RemoteMoreMenuEntity>
}
