/*
 * Fetches the share countdown from the repository and converts it to the requested type. Any
 * failure in the fetch or the conversion is rethrown as an ErrorResponse: NoInternet keeps that
 * kind, and everything else becomes Unexpected.
 */
package usecase2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.ShareCountdownRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

class GetShareCountdownUseCaseImpl(
    private val repository: ShareCountdownRepository
) : ShareCountdownUseCase, Converter {

    override suspend fun <T : Any> invoke(type: KClass<T>): T =
        try {
            convert(repository.fetchShareCountdown(), type)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Throwable) {
            throw exception.toUseCaseError()
        }

    private fun Throwable.toUseCaseError(): ErrorResponse = if (this is NoInternet) {
        ErrorResponse.NoInternet(cause = this)
    } else {
        ErrorResponse.Unexpected(cause = this)
    }
}
