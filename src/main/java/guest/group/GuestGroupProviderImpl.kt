/*
 * Builds a group by name through the repository and turns its outcome into a use-case result of
 * the requested type. Stream errors are first folded into a Failure, so every path reaches the
 * single map step. There, failures are translated by toUseCaseError and successes are converted,
 * with conversion exceptions caught.
 */
package guest.group

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.data.GuestGroupRepository
import net.wellavik.core.domain.guest.domain.entities.group.GroupEntity
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

class GuestGroupProviderImpl(private val guestGroupRepository: GuestGroupRepository) : GuestGroupProvider, Converter{
    override fun <T : Any> loadGroup(
        name:String,
        type: KClass<T>
    ): Single<Result<T,ErrorResponse>> =
        guestGroupRepository.createGroup(
            name = name
        ).onErrorResumeNext{ exception ->
            Single.just<Result<GroupEntity, CustomError>>(Failure(Unexpected(cause = exception)))
        }.map { result ->
            when(result){
                is Failure -> Failure(result.error.toUseCaseError())
                is Success -> try{
                    // A conversion exception becomes an Unexpected failure instead of erroring the
                    // Single.
                    Success(result.value.convert(type))
                }
               catch(exception:Exception){
                   Failure(ErrorResponse.Unexpected(exception))
               }

            }

        }

    /**
     * BadRequest and NotFound become the guest-specific ClientErrorResponse, and NoInternet keeps
     * its kind. Every other error becomes ErrorResponse.Unexpected, including the Unexpected made
     * from a stream error.
     */
    private fun CustomError.toUseCaseError():ErrorResponse =
        when(this){
            is BadRequest, is NotFound -> GuestErrorResponse.ClientErrorResponse(cause = this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }

}
