/*
 * Implements the vendor lookup contract by calling the vendor search service's setVendorHired with
 * the same vendor id, category id and hired flag. The service's Single is reshaped so that it
 * emits a Result: stream errors, error results and conversion exceptions become ErrorResponse
 * failures, and successes are converted into the requested type.
 */
package vendor.search2

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import kotlin.reflect.KClass

import vendors.VendorSearchService

import io.reactivex.rxjava3.core.Single

class SearchVendorAddedUseCase(
    private val repository: VendorSearchService,
) : SearchVendorAddedRepository, Converter {

    override fun <T : Any> searchAddedVendors(
        vendorId: String,
        categoryId: String,
        hired: Boolean,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = repository.setVendorHired(
        vendorId,
        categoryId,
        hired
    // Any stream error becomes an Unexpected failure
    ).onErrorResumeNext { error: Throwable -> Single.just(Failure(Unexpected(cause = error))) }
        .map { result ->
            when (result) {
                is Failure -> Failure(result.error.toUseCaseError())
                is Success -> try {
                    // convert, from the Converter interface, turns the service's value into an
                    // instance of type; an Exception it throws is caught below and becomes an
                    // Unexpected failure rather than an error on the Single.
                    Success(convert(result.value, type))
                } catch (e: Exception) {
                    Failure(ErrorResponse.Unexpected(e))
                }
            }
        }

    /**
     * BadRequest becomes NotAdded holding the original error as its cause, NoInternet is passed on
     * as ErrorResponse.NoInternet, and any other error becomes ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is BadRequest -> SearchErrorResponse.NotAdded(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
