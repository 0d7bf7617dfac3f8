package app.usecase3

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Contract for a check that yields a Boolean result or an ErrorResponse.
 */
interface CheckUseCase {
    operator fun invoke(): t_2<Result<Boolean, ErrorResponse>>
}
