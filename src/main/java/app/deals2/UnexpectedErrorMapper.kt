/*
 * Turns an error signal into one emitted Failure wrapping Unexpected, with the original throwable
 * as its cause.
 */
package app.deals2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import net.wellavik.core.core_domain_deal.domain.entities.DealsResponseEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal object UnexpectedErrorMapper :
    ( Throwable) -> SingleSource<Result<DealsResponseEntity, CustomError>> {

    /**
     * Its type must match the upstream element type so it can serve as the onErrorResumeNext
     * handler.
     */
    override fun invoke(exception: Throwable): SingleSource<Result<DealsResponseEntity, CustomError>> =
        Single.just(
            Failure(
                error = Unexpected(
                    cause = exception,
                ),
            ),
        )
}
