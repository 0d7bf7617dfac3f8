/*
 * Contract for fetching all friends as one Result of a FriendEntity list or CustomError.
 */
package friends

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.domain.entities.FriendEntity
import io.reactivex.rxjava3.core.Single

interface FriendListRepository {
    fun getAll(): Single<Result<List<FriendEntity>, CustomError>>
}
