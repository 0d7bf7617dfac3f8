/*
 * Fetches one real wedding from the API and converts it to an entity.
 */
package app.sharing

import app.toolsapi.RealWeddingApi
import homescreen.realwedding.RealWeddingEntity
import homescreen.realwedding.toEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ShareDataSourceImpl(private val service: RealWeddingApi) : ShareDataSource {
    /**
     * Subscribing on io starts the request off the caller's thread.
     */
    override fun load(): Single<RealWeddingEntity> =
            service.fetchRealWedding()
                    .subscribeOn(Schedulers.io())
                    .map { it.toEntity() }
}
