package guest.form

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

public interface GuestFormService {

    /**
     * A null guestId is passed straight to the repository; type picks the conversion target.
     */
    public fun <T> fetchGuestForm(guestId: Int?, type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
