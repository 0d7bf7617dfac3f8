/*
 * Turns any error raised while loading the wedding details into a Single that succeeds with a
 * Failure wrapping that throwable. A load stream that passes through onErrorResumeNext with this
 * mapper therefore emits a Result instead of terminating with an error.
 */
package elnoria

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result

import net.wellavik.launcher.presentation.homescreen.dialog.elnoria.model.WeddingDetailsInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource


class GetInfoErrorMapper private constructor() :
    (Throwable) -> SingleSource<out Result<WeddingDetailsInfo, ErrorResponse>> {

    /**
     * Every throwable is wrapped the same way, whatever its type, so downstream code only has to
     * handle Result values.
     */
    override fun invoke(
        error: Throwable
    ): SingleSource<out Result<WeddingDetailsInfo, ErrorResponse>> =
        Single.just(Failure(ErrorResponse.Unexpected(error)))

    companion object {
        // The mapper holds no state, so one shared instance serves every caller.
        val instance = GetInfoErrorMapper()
    }
}
