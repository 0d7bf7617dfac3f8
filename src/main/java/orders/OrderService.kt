/*
 * Loads a conversation from the repository and converts it to the caller's type. The outcome comes
 * back as a Result inside the Single, and stream errors are turned into Failures as well.
 */
package orders

import app.messages3.ConversationRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import getconversation.OrderError
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

class OrderService(
    private val conversationRepository: ConversationRepository
) : OrderStore, Converter {

    /**
     * An upstream error becomes Failure(Unexpected) before map runs. It is then handled like a
     * repository failure, so it ends as OrderError.ThrowableError.
     */
    override fun <T : Any> getConversation(conversationId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>> =
        conversationRepository.get(conversationId)
            .onErrorReturn { Failure(Unexpected(cause = it)) }
            .map { result ->
                when (result) {
                    is Success -> try {
                        Success(convert(result.value, type))
                    } catch (e: Exception) {
                        // A conversion that throws yields ErrorResponse.Unexpected directly,
                        // without going through toUseCaseError.
                        Failure(ErrorResponse.Unexpected(e))
                    }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * Only NoInternet keeps its kind; every other error is wrapped as OrderError.ThrowableError.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        if (this is NoInternet) ErrorResponse.NoInternet(this) else OrderError.ThrowableError(this)
}
