/*
 * Fetches concierge status through the repository and converts values at both ends with Converter.
 * The input is converted to ConciergeStatusInput before the repository call, and each repository
 * Result is then mapped by mapper. Successful values are converted to the requested type. Failures
 * are translated into use-case errors, and a stream error is first turned into a Failure so it
 * takes the same path.
 */
package app.concierge

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import app.messages3.ConciergeStatusRepository

import net.wellavik.core.core_domain_messages.domain.inputs.ConciergeStatusInput
import net.wellavik.core.core_domain_messages.usecases.getconciergestatus.GetConciergeStatusInput

import kotlin.reflect.KClass

import io.reactivex.rxjava3.core.Single

class ConciergeStatusUseCaseImpl(
    private val conciergeRepository: ConciergeStatusRepository
) : ConciergeStatusUseCase,
    Converter {

    override fun <T : Any> getConciergeStatus(
        input: GetConciergeStatusInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = conciergeRepository.getConciergeStatus(
        input = convert(
            input = input,
            type = ConciergeStatusInput::class
        )
    ).onErrorReturn { exception ->
        unexpectedFailure(exception)
    }.map { result ->
        result.mapper { chatEntity ->
            convert(
                input = chatEntity,
                type = type
            )
        }
    }

    /**
     * Lets onErrorReturn emit an ordinary Failure value, so the returned Single does not end with
     * an error and the failure still passes through mapper.
     */
    private fun unexpectedFailure(exception: Throwable) = Failure(
        Unexpected(cause = exception)
    )

    @Suppress("MoveLambdaOutsideParentheses")
    private inline fun <I, O, E : CustomError> Result<I, E>.mapper(
        crossinline resultToMap: (I) -> O,
    ): Result<O, ErrorResponse> {
        return when (this) {
            is Failure ->
                Failure(error.toUseCaseError())

            is Success ->
                try {
                    Success(
                        resultToMap(
                            value
                        )
                    )
                } catch (e: Exception) {
                    Failure(
                        ErrorResponse.Unexpected(
                            cause = e
                        )
                    )
                }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * NoInternet keeps its own error kind. Every other CustomError is wrapped as
     * ConciergeError.CauseFailure, with the original error as the cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(
            cause = this
        )

        else -> ConciergeError.CauseFailure(
            cause = this
        )
    }
}
