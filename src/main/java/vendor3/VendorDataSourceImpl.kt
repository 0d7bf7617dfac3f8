/*
 * Loads vendor data through the API and maps it to a team entity.
 */
package vendor3

import app.toolsapi.VendorsApi
import net.wellavik.data.network.models.homescreen.VendorData
import vendor.team.VendorTeamEntity
import vendor.team.toVendorTeamEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class VendorDataSourceImpl(private val service: VendorsApi) :
    VendorDataSource {
    /**
     * One stateless mapper object, shared by every load.
     */
    private object VendorMapper : (VendorData) -> VendorTeamEntity {
        override fun invoke(data: VendorData): VendorTeamEntity = data.toVendorTeamEntity()
    }

    override fun load(): Single<VendorTeamEntity> {
        // subscribeOn runs the fetch and the mapping on the io scheduler, so callers must observe
        // on their own thread before touching UI.
        return service.fetchVendors().subscribeOn(Schedulers.io()).map(VendorMapper)
    }
}
