package app.sharing

import app.toolsapi.GarviToApi
import homescreen.realwedding.GarviToEntity
import realwedding.toEntity
import up.a_2
import xo.t_2

class ShareDataSourceImpl(private val service: GarviToApi) : ShareDataSource {
    /**
     * Calls the share endpoint, applies r with a_2.b(), then maps each response to an entity.
     */
    override fun fetchShareData(): t_2<GarviToEntity> =
            service.fetchGarviTo()
                    .r(a_2.b())
                    .j { it.toEntity() }
}
