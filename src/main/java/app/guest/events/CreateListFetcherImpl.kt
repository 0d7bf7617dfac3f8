/*
 * Creates a list through the repository and maps its outcome into the Result<T, ErrorResponse>
 * shape that callers expect. The repository's Single is first made non-failing, so any stream
 * error turns into a Failure holding Unexpected. Successful ListEntity values are then converted
 * to the requested type, while repository errors are translated by toUseCaseError.
 */
package app.guest.events

import app.guest.data.GuestEventRepository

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

import net.wellavik.core.domain.guest.domain.entities.list.ListEntity

import kotlin.reflect.KClass

import io.reactivex.rxjava3.core.Single

class CreateListFetcherImpl(
    private val guestEventRepository: GuestEventRepository
) : CreateListFetcher, Converter {

    /**
     * NotFound and BadRequest share one wrapper that keeps the original error as its cause, and
     * any other CustomError becomes Unexpected.
     */
    private fun toUseCaseError(error: CustomError) = when(error) {
        is NotFound,
        is BadRequest -> {
            WrappedError.CauseError(cause = error)
        }

        is NoInternet -> ErrorResponse.NoInternet(error)

        else -> ErrorResponse.Unexpected(error)
    }

    override fun <T : Any> createList(
        eventId: Int,
        name: String,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        return guestEventRepository.createList(eventId, name)
            // Stream errors become an unexpected failure result
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<ListEntity, CustomError>>(Failure(error = Unexpected(cause = error)))
            }
            .map { result ->
                when (result) {
                    is Success -> {
                        try {
                            // A conversion exception is caught below, so a bad target type yields
                            // a Failure instead of an error signal on the stream.
                            val response = convert<ListEntity, T>(result.value, type)
                            Success<T>(response)
                        } catch (e: Exception) {
                            Failure<ErrorResponse>(ErrorResponse.Unexpected(e))
                        }
                    }

                    is Failure -> {
                        // The error here is a CustomError, because the onErrorResumeNext step
                        // fixed the result's error type.
                        Failure<ErrorResponse>(error = toUseCaseError(error = result.error))
                    }
                }
            }
    }
}
