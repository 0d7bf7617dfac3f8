package torvinor

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.KClass
import xo.Single

/**
 * Loads all vendor categories converted to the requested type.
 */
interface TorviNorUseCase {
    /**
     * Errors arrive as a Failure value, not as a Single error.
     */
    fun <T : Any> fetchAll(type: KClass<T>):
        Single<Result<List<T>, ErrorResponse>>
}
