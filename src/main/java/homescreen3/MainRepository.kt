package homescreen3

import app.toolsapi.MainApi
import homescreen.mapper.HomeScreenMapper
import net.wellavik.domain.homescreen.main.model.MainEntity
import xo.t_2

/**
 * Maps the fetched main response into a MainEntity through the mapper; the query map is handed to
 * the service unchanged.
 */
class MainRepository(private val mainService: MainApi,
                     private val mapper: HomeScreenMapper) {

    fun loadMain(query : Map<String, Any>): t_2<MainEntity> {
        return mainService.fetchMain(query)
                .r(up.a_2.b())
                .map {
                    mapper.toEntity(it)
                }
    }

}
