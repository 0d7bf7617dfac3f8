package guest.attendance

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

public interface GuestConfirmationService {

    /**
     * Confirms one guest; the result is carried inside the Single wrapper.
     */
    public fun confirmGuest(guestId: Int): Single<Result<Boolean, ErrorResponse>>

    public fun confirmGuests(guestIdList: List<Int>): Single<Result<Boolean, ErrorResponse>>
}
