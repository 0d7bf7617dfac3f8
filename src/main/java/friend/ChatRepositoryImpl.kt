/*
 * Asks the chat data source for a chat using the type, item id and url from the concierge status
 * input. The reply comes back as a ChatEntity, and every problem is reported as a Failure value
 * inside the Single rather than as an error signal.
 */
package friend

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import app.messages.ChatDataSource
import app.messages3.ConciergeStatusRepository

import io.reactivex.rxjava3.core.Single

import net.wellavik.core.core_domain_messages.domain.entities.ChatEntity
import net.wellavik.core.core_domain_messages.domain.inputs.ConciergeStatusInput

class ChatRepositoryImpl(
    private val remoteDS: ChatDataSource
) : ConciergeStatusRepository, Converter {
    override fun getConciergeStatus(input: ConciergeStatusInput): Single<Result<ChatEntity, CustomError>> {
        // A source failure is wrapped again with its original error, while a success is converted
        // to ChatEntity.
        return remoteDS.fetchChat(input.type, input.itemId, input.url).map { resource ->
            when (resource) {
                is Failure -> Failure(resource.error)
                is Success -> {
                    try {
                        Success(convert(resource.value, ChatEntity::class))
                    } catch (error: Exception) {
                        // An exception from convert becomes an Unexpected failure that carries the
                        // cause, so the Single still succeeds with a Failure value.
                        Failure(Unexpected(cause = error))
                    }
                }
            }
        }
    }

}
