/*
 * Converts the input to a FiltersQuery, fetches filters from the vendor service and converts a
 * successful value to the caller's type. Each error ends as a Failure holding an ErrorResponse:
 * failing to build the request gives BadRequest, a stream error or a failed output conversion
 * gives Unexpected.
 */
package providerdata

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
import app.contact.FiltersQuery
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity
import kotlin.reflect.KClass
import vendors.VendorProviderService
import io.reactivex.rxjava3.core.Single

class ProviderRepositoryImpl internal constructor(val repository: VendorProviderService) : ProviderRepository, Converter {
    /**
     * NotFound and BadRequest become ProviderError.WrappedError, NoInternet stays NoInternet, and
     * anything else becomes Unexpected; each keeps the original error as cause.
     */
    private fun CustomError.toErrorResponse(): ErrorResponse = when (this) {
        is NotFound, is BadRequest -> ProviderError.WrappedError(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }

    private fun Throwable.toFailure(): Result<ProviderEntity.Filters, CustomError> = Failure(
        Unexpected(cause = this)
    )
    override fun <T : Any> query(
        input: ProviderInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = try {
        // Input conversion runs synchronously, so its exceptions reach the outer catch, while
        // errors emitted by the service stream are turned into Failure values.
        repository.getFilters(convert(input, FiltersQuery::class))
            .onErrorReturn { it.toFailure() }
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toErrorResponse())
                    is Success -> try {
                        Success(convert(result.value, type))
                    } catch (e: Exception) {
                        Failure(Unexpected(cause = e).toErrorResponse())
                    }
                }
            }
    } catch (e: Exception) {
        // For example, an input that convert rejects is reported as BadRequest, which maps to
        // ProviderError.WrappedError.
        Single.just(Failure(BadRequest(cause = e).toErrorResponse()))
    }
}
