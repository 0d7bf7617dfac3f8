/*
 * Contract for loading all friends as one list. A Single emits it once, with failures typed as
 * CustomError.
 */
package app.messages3

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.domain.entities.FriendEntity
import io.reactivex.rxjava3.core.Single

interface FriendRepository {
    fun getAll(): Single<Result<List<FriendEntity>, CustomError>>
}
