/*
 * Serves one inbox page from the conversation repository and converts its value to the caller's
 * requested type, so every outcome arrives as a Result rather than a Single error. Successes go
 * through the Converter, and failures are mapped to use-case errors in which only NoInternet keeps
 * its own kind.
 */
package tools

import app.messages3.ConversationRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import getinbox.GetInboxError
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

class ToolsService(
    private val conversationRepository: ConversationRepository
) : GetInboxUseCase, Converter {

    /**
     * onErrorReturn runs before map, so a repository stream error also reaches toUseCaseError and
     * comes out as an InboxServiceError wrapping Unexpected.
     */
    override fun <T : Any> getInbox(
        page: Int,
        search: String?,
        folder: Int?,
        resultType: KClass<T>
    ): Single<Result<T, ErrorResponse>> =
        conversationRepository.getInbox(page, search, folder)
            .onErrorReturn { Failure(Unexpected(cause = it)) }
            .map { result ->
                when (result) {
                    is Success -> try {
                        // A conversion exception becomes ErrorResponse.Unexpected instead of
                        // failing the Single.
                        Success(convert(result.value, resultType))
                    } catch (e: Exception) {
                        Failure(ErrorResponse.Unexpected(e))
                    }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    // Only NoInternet keeps its own type; every other error becomes an InboxServiceError.
    private fun CustomError.toUseCaseError(): ErrorResponse =
        if (this is NoInternet) ErrorResponse.NoInternet(this) else GetInboxError.InboxServiceError(this)
}
