package q30

import net.wellavik.data.network.models.homescreen.VendorSearchData
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchEntity
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity
import x30.BaseMapper

internal class VendorSearchMapper : BaseMapper<VendorSearchData, VendorSearchEntity>() {

    override fun toEntity(from: VendorSearchData): VendorSearchEntity {
        // results is null when either results or its items are missing; an empty item list maps to
        // an empty list.
        return VendorSearchEntity(
            results = from.results?.items
                ?.map {
                    // Only the town name is defaulted to an empty string; the id and company name
                    // pass through unchanged.
                    VendorSearchItemEntity(
                        idEmpresa = it.idEmpresa,
                        nombreEmpresa = it.nombreEmpresa,
                        nombrePoblacion = it.nombrePoblacion.orEmpty()
                    )
                },
            bottomLink = from.results?.bottomLink?.url
        )
    }
}
