/*
 * Fetches the vendor category group from the provider service, converts a successful value to the
 * caller's requested type, and maps every failure to an ErrorResponse. A stream error is first
 * turned into an Unexpected failure, so the map step sees only Success or Failure. A conversion
 * exception becomes BadRequest, and custom errors pass through toUseCaseError.
 */
package vendor.categories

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
import vendors.VendorProviderService

internal class VendorCategoriesUseCaseImpl(
    private val repository: VendorProviderService,
) : VendorCategoriesUseCase, Converter {
    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> {
        // onErrorReturn sits before map, so a service error reaches the error mapping as a Failure
        // instead of ending the Single.
        return repository.getVendorCategoryGroup()
            .onErrorReturn { exception ->
                val unexpected = Unexpected(cause = exception)

                Failure(unexpected)
            }
            .map { result ->
                when (result) {
                    is Success -> {
                        try {
                            Success(result.value.convert(type))
                        } catch (e: Exception) {
                            // A value that cannot be converted is reported as a bad request
                            Failure(BadRequest(cause = e).toUseCaseError())
                        }
                    }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    /**
     * NotFound and BadRequest become CategoriesError, NoInternet is kept distinct, and any other
     * error becomes ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is NotFound,
            is BadRequest -> CategoriesError.WrappedError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
    }
}
