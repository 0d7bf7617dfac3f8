/*
 * Reads the wedding details from the repository and converts a successful value to the caller's
 * type. A conversion exception becomes an Unexpected failure, and a repository failure is mapped
 * by its kind.
 */
package getinfo

import app.guest.data.WeddingDetailsRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

class ProfileSourceImpl(private val repository: WeddingDetailsRepository) : ProfileSource, Converter {

    /**
     * Errors raised by the repository's Single itself are not caught here, so they reach the
     * subscriber as stream errors.
     */
    override fun <T : Any> invoke(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        repository.getWeddingDetailsInfo().map { result ->
            when (result) {
                is Success -> try {
                    Success(convert(result.value, type))
                } catch (e: Exception) {
                    Failure(ErrorResponse.Unexpected(e))
                }
                is Failure -> Failure(result.error.toUseCaseError())
            }
        }

    /**
     * NoInternet keeps its kind; any other CustomError becomes Unexpected, carrying the original.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
