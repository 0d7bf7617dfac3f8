/*
 * Declares the contract for fetching a chat entity from an optional type, item id and URL, as a
 * Single that carries either the entity or a CustomError.
 */
package app.messages

import io.reactivex.rxjava3.core.Single
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteChatEntity

interface ChatDataSource {
    fun fetchChat(
        type: String?,
        itemId: String?,
        url: String?
    ): Single<Result<RemoteChatEntity, CustomError>>
}
