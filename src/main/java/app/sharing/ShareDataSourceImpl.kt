package app.sharing

import app.toolsapi.GarviToApi
import homescreen.realwedding.GarviToEntity
import homescreen.realwedding.toEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ShareDataSourceImpl(private val service: GarviToApi) : ShareDataSource {
    /**
     * Calls the share endpoint, applies r with a_2.b(), then maps each response to an entity.
     */
    override fun load(): Single<GarviToEntity> =
            service.fetchGarviTo()
                    .subscribeOn(Schedulers.io())
                    .map { it.toEntity() }
}
