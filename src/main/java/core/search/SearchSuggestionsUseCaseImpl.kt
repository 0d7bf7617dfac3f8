/*
 * Fetches suggestions from the vendor provider service and converts a successful value into the
 * requested type. Stream errors and conversion exceptions both become Unexpected, so the Single
 * emits a Failure instead of an error. toUseCaseError then sorts every failure into NoInternet,
 * the search-specific CauseError or Unexpected.
 */
package core.search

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
import kotlin.reflect.KClass
import vendors.VendorProviderService
import io.reactivex.rxjava3.core.Single

class SearchSuggestionsUseCaseImpl(
    private val repository: VendorProviderService,
) : SearchSuggestionsUseCase, Converter {

    override fun <T : Any> searchSuggestions(searchText: String?, type: KClass<T>): Single<Result<T, ErrorResponse>> = repository
        .getSuggestGroup(searchText)
        // stream errors become an unexpected failure result
        .onErrorReturn { exception -> Failure(Unexpected(cause = exception)) }
        // map
        .map { result ->
            when (result) {
                is Success ->
                    try {
                        // Conversion can throw. The catch turns that into a Failure, so the Single
                        // still emits a Result.
                        val mappedResult = result.value.convert(type)
                        Success(mappedResult)
                    } catch (e: Exception) {
                        Failure(Unexpected(cause = e).toUseCaseError())
                    }
                is Failure -> Failure(result.error.toUseCaseError())
            }
        }

    /**
     * A NotFound from the service yields SearchErrorResponse.CauseError(NotFound). An Unexpected
     * from a stream error falls to the else branch and becomes ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            is NotFound, is BadRequest -> SearchErrorResponse.CauseError(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
