package ignoreguest

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Ignores a pending guest, who then leaves the pending list without joining the guest list.
 */
interface IgnoreGuestUseCase {
    fun ignoreGuest(guestId: Int): Single<Result<Boolean, ErrorResponse>>
}
