/*
 * Contract for a no-argument use case that yields a Boolean Result or an ErrorResponse.
 */
package app.usecase3

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface CheckUseCase {
    operator fun invoke(): Single<Result<Boolean, ErrorResponse>>
}
