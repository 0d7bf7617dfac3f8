package citysearch

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import xo.t_2

interface CitySearchUseCase {
    fun <T : Any> search(input: SearchInput, type: KClass<T>): t_2<Result<T, ErrorResponse>>
}
