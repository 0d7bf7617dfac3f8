/*
 * Loads the home screen data: the query is copied into a mutable map for MainApi.fetchMain and
 * subscribed on the IO scheduler, and HomeScreenMapper.toEntity turns the reply into a MainEntity.
 */
package homescreen3

import app.toolsapi.MainApi
import homescreen.mapper.HomeScreenMapper
import net.wellavik.domain.homescreen.main.model.MainEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class MainRepository(private val mainService: MainApi,
                     private val mapper: HomeScreenMapper) {

    fun getMain(query : Map<String, Any>): Single<MainEntity> {
        return mainService.fetchMain(query.toMutableMap())
                .subscribeOn(Schedulers.io())
                .map {
                    mapper.toEntity(it)
                }
    }

}
