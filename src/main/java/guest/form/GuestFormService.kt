/*
 * Fetches a guest form for an optional guest id, returned as the requested type inside a Result.
 */
package guest.form

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

public interface GuestFormService {

    public fun <T : Any> fetchGuestForm(guestId: Int?, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
