/*
 * Converts any Throwable into a Single that succeeds with Failure(Unexpected(error)), so an
 * error-resuming operator turns a stream error into an ordinary result.
 */
package app.prirolor

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class UnexpectedErrorMapper : (Throwable) -> SingleSource<out Result<Boolean, CustomError>> {
    companion object {
        /**
         * One shared instance is enough because the mapper holds no state.
         */
        val instance = UnexpectedErrorMapper()
    }

    override fun invoke(error: Throwable): SingleSource<out Result<Boolean, CustomError>> {
        return Single.just<Result<Boolean, CustomError>>(
            Failure(
                Unexpected(
                    cause = error,
                )
            )
        )
    }
}
