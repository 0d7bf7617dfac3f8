/*
 * Loads countries from LocationRepository, converts each entity to the requested type through
 * Converter, and emits one Result. Because onErrorReturn sits before map, a stream error becomes a
 * Failure, and map then translates it like any repository error. Conversion runs inside map,
 * downstream of onErrorReturn, so its exceptions are caught by the try block instead.
 */
package app.location.usecase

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
import location.data.LocationRepository
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

internal class CountriesSourceImpl(
    private val locationRepository: LocationRepository
) : CountriesSource, Converter {
    override fun <T : Any> fetchAll(type: KClass<T>): Single<Result<List<T>, ErrorResponse>> =
        locationRepository.getCountries()
            .onErrorReturn { it.unexpectedFailure() }
            .map { result ->
                when(result) {
                    is Failure ->  Failure(result.error.toUseCaseError())
                    is Success -> try {
                        Success(
                            mutableListOf<T>().apply {
                                // A single failed conversion turns the whole result into an Unexpected Failure.
                                result.value.forEach { entity -> add(entity.convert(type)) }
                            }.toList()
                        )
                    } catch (e: Exception) {
                        // Conversion errors skip toUseCaseError and go straight to
                        // ErrorResponse.Unexpected.
                        Failure(ErrorResponse.Unexpected(Unexpected(cause = e)))
                    }
                }
            }

    /**
     * BadRequest and NotFound both become one ThrowableError, NoInternet stays distinct, and every
     * other CustomError becomes Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is BadRequest, is NotFound -> LocationUseCaseError.ThrowableError(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }

    /**
     * Wraps any upstream Throwable as an Unexpected failure.
     */
    private fun Throwable.unexpectedFailure() = Failure(Unexpected(cause = this))
}
