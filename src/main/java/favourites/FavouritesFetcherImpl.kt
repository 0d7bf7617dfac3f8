/*
 * Loads the favourite group from the vendor provider service and converts it to the requested
 * type, returning a Result. Stream errors become failures, every failure is mapped to a use-case
 * error, and conversion exceptions become unexpected failures.
 */
package favourites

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
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity
import kotlin.reflect.KClass
import vendors.VendorProviderService
import io.reactivex.rxjava3.core.Single

class FavouritesFetcherImpl(
    private val repository: VendorProviderService
) : FavouritesFetcher, Converter {

    /**
     * onErrorReturn sits before map, so a repository error arrives there as a Failure instead of
     * ending the Single.
     */
    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        repository.getFavouriteGroup()
            .onErrorReturn { toFailure(it) }
            .map {
                when (it) {
                    is Failure -> Failure(toUseCaseError(it.error))
                    is Success -> try {
                        Success(convert(it.value, type))
                    } catch (ex: Exception) {
                        // Any Exception thrown by convert becomes an unexpected failure here.
                        Failure(ErrorResponse.Unexpected(ex))
                    }
                }
            }

    /**
     * NotFound and BadRequest become the favourites CauseError holding the original; NoInternet is
     * rewrapped; any other kind is unexpected.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse = when (error) {
        is NotFound,
        is BadRequest -> FavouritesError.CauseError(error)
        is NoInternet -> ErrorResponse.NoInternet(error)
        else -> ErrorResponse.Unexpected(error)
    }

    private fun toFailure(exception: Throwable): Result<ProviderEntity.FavouriteGroup, CustomError> = Failure(
        Unexpected(cause = exception)
    )
}
