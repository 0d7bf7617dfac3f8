/*
 * Searches cities through LocationRepository and converts each returned CityEntity into the
 * caller's type T. An error on the repository stream becomes an Unexpected failure, so the Single
 * carries a Result instead of erroring. Successful lists are converted item by item, dropping
 * items that fail conversion. Failures are mapped by toUseCaseError onto LocationError or general
 * ErrorResponse kinds.
 */
package location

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
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import location.data.LocationRepository
import net.wellavik.core.core_domain_locations.domain.entities.CityEntity

/**
 * Implementation of [LocationSearch]
 */
class LocationSearchImpl(
    private val locationRepository: LocationRepository
) : LocationSearch,
    Converter {
    override fun <T : Any> searchCities(
        searchText: String,
        countryId: String,
        type: KClass<T>
    ): Single<Result<List<T>, ErrorResponse>> {
        return locationRepository.searchCities(searchText, countryId)
            .onErrorReturn { unexpectedFailure(it) }
            .map {
                when (it) {
                    is Success -> {
                        // Because unconvertible cities are skipped, the result can be shorter than
                        // the repository list, or empty, and still be a Success. For example, 5
                        // entities with 2 failing conversion give a Success of 3.
                        val entityList = mutableListOf<T>()
                        it.value.forEach { model: CityEntity ->
                            try {
                                entityList.add(convert(model, type))
                            } catch (e: Exception) {
                                // Cities that cannot be converted are skipped
                            }
                        }
                        Success(entityList.toList())
                    }
                    is Failure -> {
                        Failure(it.error.toUseCaseError())
                    }
                }
            }
    }

    private fun <T> unexpectedFailure(exception: Throwable): Result<T, CustomError> {
        return Failure(Unexpected(cause = exception))
    }

    private fun CustomError.toUseCaseError(): ErrorResponse {
        // BadRequest and NotFound both become NotFoundError; NoInternet keeps its kind and any
        // other CustomError becomes Unexpected.
        return when (this) {
            is BadRequest,
            is NotFound -> {
                LocationError.NotFoundError(cause = this)
            }
            is NoInternet -> ErrorResponse.NoInternet(cause = this)
            else -> ErrorResponse.Unexpected(cause = this)
        }
    }
}
