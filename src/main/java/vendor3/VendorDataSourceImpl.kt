package vendor3

import app.toolsapi.VendorsApi
import net.wellavik.data.network.models.homescreen.VendorData
import vendor.team.VendorTeamEntity
import vendor.team.toVendorTeamEntity

internal class VendorDataSourceImpl(private val service: VendorsApi) :
    VendorDataSource {
    /**
     * Stateless mapper object shared by every call.
     */
    private object VendorMapper : (VendorData) -> VendorTeamEntity {
        override fun invoke(data: VendorData): VendorTeamEntity = data.toVendorTeamEntity()
    }

    override fun observeVendors(): xo.Single<VendorTeamEntity> {
        // Each fetched VendorData is mapped to a VendorTeamEntity.
        return service.fetchVendors().r(up.a_2.b()).j(VendorMapper)
    }
}
