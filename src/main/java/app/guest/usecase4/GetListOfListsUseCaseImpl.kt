/*
 * Loads an event's lists from GuestEventRepository and converts each entry to the requested Kotlin
 * class with the convert function that the class gets from Converter. Errors signalled on the
 * stream are first turned into a Failure value. Every Failure then has its CustomError mapped to
 * an ErrorResponse, and conversion exceptions also become ErrorResponse.Unexpected. In these cases
 * the returned Single emits a Result instead of an error.
 */
package app.guest.usecase4

import app.guest.data.GuestEventRepository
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
import io.reactivex.rxjava3.core.SingleSource

internal class GetListOfListsUseCaseImpl(
  private val guestEventRepository: GuestEventRepository
) : GetListOfListsUseCase, Converter {

  override fun <T : Any> getLists(
    eventId: Int,
    type: KClass<T>
  ): Single<Result<List<T>, ErrorResponse>> {
    return guestEventRepository.getLists(eventId = eventId)
      .onErrorResumeNext(UnexpectedFailureMapper)
      .map {
        when (it) {
          is Failure -> Failure(mapCustomError(it.error))
          is Success -> try {
            // Conversion is all or nothing: one throwing entry discards the whole list and yields
            // a single Unexpected failure, while an empty list gives Success with an empty list.
            Success(it.value.map { convert(it, type) })
          } catch (ex: Exception) {
            Failure(ErrorResponse.Unexpected(ex))
          }
        }
      }
  }

  private fun mapCustomError(customError: CustomError): ErrorResponse {
    // NotFound maps to this module's UseCaseError.NotFound, NoInternet to the shared
    // ErrorResponse.NoInternet and anything else to ErrorResponse.Unexpected, with the CustomError
    // kept as the cause.
    return when (customError) {
      is NotFound -> UseCaseError.NotFound(cause = customError)
      is NoInternet -> ErrorResponse.NoInternet(cause = customError)
      else -> ErrorResponse.Unexpected(cause = customError)
    }
  }

  /**
   * Resumes any upstream Throwable as a successful emission of Failure(Unexpected), so it reaches
   * map like a failure reported by the repository.
   */
  private object UnexpectedFailureMapper : (Throwable) -> SingleSource<Result<List<ListEntity>, CustomError>> {
    override fun invoke(exception: Throwable): SingleSource<Result<List<ListEntity>, CustomError>> {
      return Single.just(
        Failure(
          Unexpected(cause = exception)
        )
      )
    }
  }
}
