/*
 * Maps any Throwable from a Single of Result<Boolean, ErrorResponse> to a Single that succeeds
 * with Failure(ErrorResponse.Unexpected(exception)), so onErrorResumeNext ends the stream with a
 * Result rather than an error signal.
 */
package app.entity.store

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal object DeleteErrorMapper : (Throwable) -> SingleSource<out Result<Boolean, ErrorResponse>> {
    
    override fun invoke(exception: Throwable): SingleSource<out Result<Boolean, ErrorResponse>> =
        Single.just(
            Failure(
                ErrorResponse.Unexpected(
                    exception
                )
            )
        )
}
