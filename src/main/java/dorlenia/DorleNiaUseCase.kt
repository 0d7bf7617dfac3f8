package dorlenia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import xo.t_2

interface DorleNiaUseCase {

    /**
     * A null tableId is passed to the repository as is.
     */
    operator fun <T : Any> invoke(tableId: Int?, eventId: Int, type: KClass<T>): t_2<Result<T, ErrorResponse>>
}
