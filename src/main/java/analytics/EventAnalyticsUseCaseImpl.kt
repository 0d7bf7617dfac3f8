/*
 * Loads analytics from the guest event repository and converts them into a type the caller asks
 * for, wrapped in a Result. fetchAnalytics first picks the repository source. It then turns stream
 * errors into failure values. Finally it either converts the success value or translates the
 * repository error through mapError. Stream errors and conversion failures therefore reach the
 * caller as Failure results, not as error signals on the Single.
 */
package analytics

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.data.GuestEventRepository
import kotlin.reflect.KClass
import net.wellavik.core.domain.guest.domain.entities.event.EventAnalyticsEntity
import io.reactivex.rxjava3.core.Single

class EventAnalyticsUseCaseImpl(
    private val guestEventRepository: GuestEventRepository
) : EventAnalyticsUseCase, Converter {

    /**
     * Maps repository errors to the public error types. NotFound becomes the analytics not-found
     * error and NoInternet keeps its meaning. Every other error becomes ErrorResponse.Unexpected,
     * including the Unexpected built for stream errors.
     */
    private fun mapError(error: CustomError) = when (error) {
        is NotFound -> AnalyticsError.NotFoundError(error)
        is NoInternet -> ErrorResponse.NoInternet(error)
        else -> ErrorResponse.Unexpected(error)
    }

    override fun <T : Any> fetchAnalytics(eventId: Int?, type: KClass<T>): Single<Result<T, ErrorResponse>> {
        // Falls back to the general analytics when no event-specific source is available
        val analytics =
            eventId
                ?.let { guestEventRepository.getEventAnalytics(it) ?: guestEventRepository.getAnalytics() }
                ?: guestEventRepository.getAnalytics()

        return analytics
            // A failing stream becomes an Unexpected failure result
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<EventAnalyticsEntity, CustomError>>(
                    Failure(
                        Unexpected(
                            cause = error
                        )
                    )
                )
            }
            .map { result ->
                when (result) {
                    is Success ->
                        try {
                            // Conversion exceptions are caught here, so the Single still completes
                            // with a Failure instead of erroring.
                            val entity = convert(result.value, type)
                            Success(entity)
                        } catch (ex: Exception) {
                            Failure(ErrorResponse.Unexpected(ex))
                        }
                    is Failure -> Failure(mapError(result.error))
                }
            }
    }
}
