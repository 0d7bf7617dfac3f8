package app.fenvivia.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.TypeReference
import xo.Single

interface GetRequestFormUseCase {

    /**
     * The caller picks the result type; failures arrive as Failure values.
     */
    fun <T> fetch(type: TypeReference<T>): Single<Result<T, ErrorResponse>>
}
