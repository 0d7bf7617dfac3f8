package citysearch

import app.contact.CityGroupQuery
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

class CitySearchUseCaseImpl(private val repository: VendorProviderService) : CitySearchUseCase, Converter {
    override fun <T : Any> search(input: SearchInput, type: KClass<T>): Single<Result<T, ErrorResponse>> = try {
        repository
            .getCityGroup(convert(input, CityGroupQuery::class))
            .onErrorReturn { it.unexpectedFailure() }
            .map {
                when (it) {
                    is Failure -> Failure(it.error.toErrorResponse())
                    is Success -> {
                        try {
                            Success(convert(it.value, type))
                        } catch (e: Exception) {
                            Failure(Unexpected(cause = e).toErrorResponse())
                        }
                    }
                }
            }
    } catch (error: Exception) {
        // A failure while converting the input is reported as a bad request
        Single.just(Failure(BadRequest(cause = error).toErrorResponse()))
    }

    private fun CustomError.toErrorResponse(): ErrorResponse =
        when (this) {
            is NotFound -> CitySearchError.CauseError(this)
            is BadRequest -> CitySearchError.CauseError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }

    private fun <T> Throwable.unexpectedFailure(): Result<T, CustomError> =
        Failure(Unexpected(cause = this))
}
