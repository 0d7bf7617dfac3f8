/*
 * Declares sending internal tracking events, with a Boolean result or an error response delivered
 * through a Single.
 */
package tracking

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import io.reactivex.rxjava3.core.Single

interface SendTrackingsUseCase {
    fun send(input: SendInternalTrackingsInput): Single<Result<Boolean, ErrorResponse>>
}
