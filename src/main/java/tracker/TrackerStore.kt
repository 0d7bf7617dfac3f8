package tracker

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import net.wellavik.core.core_domain_messages.usecases.sendmessage.SendMessageInput

/**
 * Sends a message to a conversation; the result is the message as the mailbox stored it.
 */
interface TrackerStore {
    fun <T : Any> sendMessage(input: SendMessageInput, orderClass: KClass<T>): Single<Result<T, ErrorResponse>>
}
