/*
 * Fetches the message group from the vendor provider service and adapts it for use cases, the same
 * way the guest group update is handled. Stream errors become a Failure. Successes are converted
 * to the requested type. Error kinds are remapped to ErrorResponse values.
 */
package app.provider.messages

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import vendors.VendorProviderService
import io.reactivex.rxjava3.core.Single

/**
 * Class that offers interactions with the data layer from MessageGroup clients.
 *
 * @param repository  Repository from messages
 */
class MessagesRepositoryImpl (private val repository: VendorProviderService): MessagesRepository, Converter {

    /**
     * NotFound and BadRequest become this package's UseCaseError.Cause, NoInternet keeps its own
     * kind, and anything else becomes Unexpected.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is com.bravatec.android.lib.base.classes.NotFound, is com.bravatec.android.lib.base.classes.BadRequest -> UseCaseError.Cause(this)
        is com.bravatec.android.lib.base.classes.NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }

    /**
     * onErrorReturn turns a stream error into Failure(Unexpected), which the map then remaps like
     * any other failure instead of letting the Single error.
     */
    override fun <T : Any> getMessages(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        repository.getMessageGroup().onErrorReturn { exception ->
            Failure(Unexpected(cause = exception))
        }.map { result ->
            when (result) {
                is Success -> {
                    try {
                        Success<T>(convert(result.value, type))
                    } catch (e: Exception) {
                        // A conversion exception is reported as an Unexpected failure.
                        Failure(ErrorResponse.Unexpected(e))
                    }
                }
                is Failure -> Failure(result.error.toUseCaseError())
            }
        }
}
