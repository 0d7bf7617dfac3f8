package guest.group

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Loads the group with the given name and converts it into the type given
 * by a [KClass] <T> through [loadGroup].
 *
 * - On success, the result holds the group converted into <T>.
 *
 * - On failure, the result holds an [ErrorResponse], either mapped from the
 * repository error or an unexpected error raised when the conversion fails.
 */
interface GuestGroupProvider {
    /**
     * Errors come back inside the Result, so callers handle a Failure instead of an error signal.
     */
    fun <T : Any> loadGroup(name:String, type: KClass<T>): Single<Result<T,ErrorResponse>>
}
