package citysearch

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface CitySearchUseCase {
    fun <T : Any> search(input: SearchInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
