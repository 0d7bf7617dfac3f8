/*
 * Adapts the repository's vendor search to VendorSearchService. The repository emits a Result
 * holding either a SearchVendorResponseEntity or a CustomError. A stream error is first turned
 * into a Failure, so every outcome passes through the same map. In that map, failures become
 * ErrorResponse types and successes are converted to the caller's KClass through Converter.
 */
package vendor.search

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_vendor.domain.entities.SearchVendorResponseEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

public class VendorSearchUseCase(
    private val repository: vendors.VendorSearchService
) : VendorSearchService, Converter {

    /**
     * The repository parameter is named category while this method's is categoryId. The values are
     * passed through unchanged.
     */
    override fun <T : Any> searchVendors(text: String, categoryId: String, type: KClass<T>): Single<Result<T, ErrorResponse>> =
        repository.searchVendors(text = text, category = categoryId)
            // Any error in the stream is turned into a failed result
            .onErrorResumeNext { error: Throwable ->
                Single.just(Failure(Unexpected(cause = error)))
            }
            .map { result: Result<SearchVendorResponseEntity, CustomError> ->
                when (result) {
                    is Failure -> Failure(toUseCaseError(result.error))
                    is Success -> try {
                        // Conversion to the requested type may throw, and the catch below turns
                        // that into a failed result instead of a stream error.
                        Success(convert(result.value, type))
                    } catch (e: java.lang.Exception) {
                        // Only java.lang.Exception is caught here, so other Throwables still error
                        // the Single.
                        Failure(ErrorResponse.Unexpected(e))
                    }
                }
            }

    /**
     * Errors are mapped as follows: NoInternet becomes ErrorResponse.NoInternet and NotFound
     * becomes SearchErrorResponse.NotFound. Anything else, including the Unexpected made in
     * onErrorResumeNext, ends up as ErrorResponse.Unexpected. Each one wraps the original error.
     */
    private fun toUseCaseError(e: CustomError): ErrorResponse = when (e) {
        is NoInternet -> ErrorResponse.NoInternet(e)
        is NotFound -> SearchErrorResponse.NotFound(e)
        else -> ErrorResponse.Unexpected(e)
    }
}
