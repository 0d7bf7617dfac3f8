/*
 * Adapts a raw JSON stream into the conversation fetcher contract. Each emitted string goes
 * through the shared message mapper, and successes are then converted to the caller's requested
 * type. Mapping or conversion problems become Unexpected error responses inside the Result, so one
 * bad message does not end the stream.
 */
package app.conversation.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Observable
import kotlin.reflect.KClass
import app.json.JsonStream

class RealtimeMessageRepository(
    private val realtimeClient: JsonStream
) : ConversationFetcher, Converter {

    override fun<T : Any> fetch(type: KClass<T>): Observable<Result<T, ErrorResponse>> {
        return realtimeClient.stream().map(MessageJsonMapper.instance).map { result ->
            when (result) {
                is Failure -> Failure(result.error.toUseCaseError())
                is Success -> try {
                    // Only Exception is caught here, so conversion problems become a Failure item
                    // rather than terminating the stream.
                    Success(convert(result.value, type))
                } catch (e: Exception) {
                    Failure(ErrorResponse.Unexpected(e))
                }
            }
        }
    }

    /**
     * Keeps the original CustomError inside the Unexpected response.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = ErrorResponse.Unexpected(this)
}
