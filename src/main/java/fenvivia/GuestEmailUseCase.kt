/*
 * Contract for verifying a guest email, emitting one Result of Boolean or ErrorResponse.
 */
package fenvivia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface GuestEmailUseCase {
    fun verifyGuestEmail(guestId: Int, email: String): Single<Result<Boolean, ErrorResponse>>
}
