/*
 * Does the same for the save call: any throwable becomes a Single emitting
 * Failure(ErrorResponse.Unexpected(error)), typed with a Boolean value so it lines up with the
 * save result in onErrorResumeNext.
 */
package elnoria

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource


class SaveInfoErrorMapper private constructor() :
    (Throwable) -> SingleSource<out Result<Boolean, ErrorResponse>> {

    override fun invoke(
        error: Throwable
    ): SingleSource<out Result<Boolean, ErrorResponse>> =
        Single.just(Failure(ErrorResponse.Unexpected(error)))

    companion object {
        val instance = SaveInfoErrorMapper()
    }
}
