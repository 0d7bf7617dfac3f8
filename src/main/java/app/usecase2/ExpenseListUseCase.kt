/*
 * Loads the expense list from ExpenseService and delivers it as a Result of the type the caller
 * asks for. An error thrown by the stream is first turned into an Unexpected failure, so it takes
 * the same path as a reported failure. The map then turns repository errors into use-case errors,
 * or passes a successful ExpenseListEntity through the Converter.
 */
package app.usecase2

import app.task.data2.ExpenseService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.libs.core_domain_task.domain.entities.ExpenseListEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class ExpenseListUseCase(private val repository: ExpenseService) : DataFetcher,
    Converter {
    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        repository.getExpenses()
            // a failed stream becomes an unexpected failure result
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<ExpenseListEntity, CustomError>>(Failure(Unexpected(cause = error)))
            }
            // map the repository result to the requested type
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> try {
                        // Any exception from convert is caught, so the Single still succeeds,
                        // carrying a Failure rather than signalling an error.
                        Success(convert(result.value, type))
                    } catch (e: Exception) {
                        Failure(ErrorResponse.Unexpected(e))
                    }
                }
            }
    /**
     * NotFound becomes the use case's own error, and NoInternet keeps its kind. Anything else,
     * including the Unexpected built from a stream error, becomes ErrorResponse.Unexpected
     * wrapping the original.
     */
    private fun CustomError.toUseCaseError() : ErrorResponse =
        when (this) {
            is NotFound -> UseCaseError.NotFound(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
