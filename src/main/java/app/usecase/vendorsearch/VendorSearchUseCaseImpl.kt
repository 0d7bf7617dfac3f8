/*
 * Searches vendors through VendorProviderService and converts the found group to a caller-chosen
 * type, reporting failures as a Failure value inside the Single instead of as a stream error.
 */
package app.usecase.vendorsearch

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import vendors.VendorProviderService

public class VendorSearchUseCaseImpl(
    private val repository: VendorProviderService
) : VendorSearchUseCase, Converter {

    /**
     * onErrorReturn comes before map, so a stream error becomes Failure(Unexpected), then goes
     * through the same error mapping as a repository Failure and ends as ErrorResponse.Unexpected.
     */
    override fun <T : Any> searchVendors(
        sectorId: String?,
        searchText: String?,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = repository
        .getVendorGroup(sectorId, searchText)
        .onErrorReturn { exception -> Failure(Unexpected(cause = exception)) }
        .map { result ->
            when (result) {
                is Failure -> Failure(result.error.toUseCaseError())
                is Success -> try {
                    Success(convert(result.value, type))
                } catch (exception: Exception) {
                    // A failed conversion likewise ends as Failure(ErrorResponse.Unexpected)
                    // rather than erroring the Single.
                    Failure(Unexpected(cause = exception).toUseCaseError())
                }
            }
        }

    /**
     * BadRequest, NoInternet and all other errors map to BadRequestError, NoInternet and
     * Unexpected respectively, each keeping the original error as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is BadRequest -> UseCaseError.BadRequestError(cause = this)
        is NoInternet -> ErrorResponse.NoInternet(cause = this)
        else -> ErrorResponse.Unexpected(cause = this)
    }
}
