/*
 * Loads deals from the repository and converts them to a requested type, reducing every failure to
 * a single error kind. Error signals from the repository's stream are first replaced by an
 * Unexpected failure value, so the map step only ever receives Result emissions. That step turns
 * every repository failure, and any exception thrown while converting, into UseCaseError.NotFound.
 * For example, a repository error carrying an exception ends as Failure(NotFound(cause =
 * Unexpected(exception))).
 */
package app.deals2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import app.dealsrepository.DealsRepository
import io.reactivex.rxjava3.core.Single

class DealsFetcherImpl constructor(
    private val repository: DealsRepository,
) : DealsFetcher, Converter {

    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> {
        return repository
            .getDeals()
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Failure -> Failure(
                        error = result.error.toUseCaseError()
                    )
                    is Success -> {
                        // A conversion that throws is caught and reported as NotFound with the
                        // exception as its cause, so the stream still emits a value.
                        try {
                            Success(
                                convert(
                                    input = result.value,
                                    type = type,
                                ),
                            )
                        } catch (e: Exception) {
                            Failure(
                                error = UseCaseError.NotFound(
                                    cause = e,
                                ),
                            )
                        }
                    }
                }
            }
    }

    private fun CustomError.toUseCaseError(): ErrorResponse {
        return UseCaseError.NotFound(
            cause = this,
        )
    }
}
