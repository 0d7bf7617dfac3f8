package location

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * A use case to find locations
 */
interface LocationSearch {
    /**
     * Search cities by input
     */
    fun <T : Any> searchCities(
        searchText: String,
        countryId: String,
        type: KClass<T>
    ): Single<Result<List<T>, ErrorResponse>>
}
