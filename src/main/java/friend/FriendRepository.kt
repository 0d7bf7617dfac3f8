/*
 * Loads the friend list from the conversation data source and converts each item into a
 * FriendEntity using the Converter interface this class implements. A Failure from the source is
 * passed on as is. A Success is rebuilt to hold only the items that converted.
 */
package friend

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import friends.FriendListRepository
import app.messages.ConversationDataSource
import net.wellavik.core.core_domain_messages.domain.entities.FriendEntity
import io.reactivex.rxjava3.core.Single

class FriendRepository(
    private val remoteDS: ConversationDataSource,
) : FriendListRepository, Converter {

    override fun getAll(): Single<Result<List<FriendEntity>, CustomError>> {
        return remoteDS.getFriends().map { result ->
            when (result) {
                is Failure -> result
                is Success -> {
                    // Entities that cannot be converted are skipped.
                    val friends = result.value.mapNotNull { friendEntity ->
                        try {
                            convert(friendEntity, FriendEntity::class)
                        } catch (e: Exception) {
                            // Only Exception is caught here; an Error thrown by convert is not
                            // swallowed by this block.
                            null
                        }
                    }
                    // Example: four source items with one failing conversion give a Success of
                    // three entities, and if every conversion fails the result is a Success of an
                    // empty list.
                    Success(friends)
                }
            }
        }
    }
}
