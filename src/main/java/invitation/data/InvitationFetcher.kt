/*
 * Declares a contract for asynchronously fetching invitation data converted into a type the caller
 * chooses.
 */
package invitation.data

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface InvitationFetcher {
    fun <T : Any> request(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
