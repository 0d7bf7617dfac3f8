/*
 * Loads dress data from the API on the IO scheduler and maps it into a single dress card.
 */
package dresses

import app.toolsapi.DressesApi
import app.dressesmodel.DressCard
import dresscard.DressCardMapper
import net.wellavik.data.network.models.homescreen.DressesData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class DressRepositoryImpl(private val dressService: DressesApi) :
    DressRepository {

    /**
     * Failures in fetching or mapping reach the subscriber through onError.
     */
    override fun load(): Single<DressCard> {
        return dressService.fetchDresses()
            .subscribeOn(Schedulers.io())
            .map { dressesData: DressesData -> DressCardMapper.toDressCard(dressesData) }
    }
}
