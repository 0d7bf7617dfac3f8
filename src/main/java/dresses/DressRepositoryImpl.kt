package dresses

import app.toolsapi.DressesApi
import dresscard.DressCard
import dresscard.DressCardMapper
import net.wellavik.data.network.models.homescreen.DressesData
import xo.t_2

class DressRepositoryImpl(private val dressService: DressesApi) :
    DressRepository {

    /**
     * Fetched DressesData is converted to DressCard by DressCardMapper in the last step.
     */
    override fun getDresses(): t_2<DressCard> {
        return dressService.fetchDresses()
            .r(up.a_2.b())
            .j { dressesData: DressesData -> DressCardMapper.toDressCard(dressesData) }
    }
}
