/*
 * Turns any error thrown during a toggle call into a successful Single holding
 * Failure(ErrorResponse.Unexpected). Subscribers then receive only Result values and never an
 * error signal.
 */
package checklist.viewmodel

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

object UnexpectedErrorMapper : (Throwable) -> Single<Result<Boolean, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<Boolean, ErrorResponse>> =
        Single.just(Failure(ErrorResponse.Unexpected(error)))
}
