package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.group.GroupEntity
import io.reactivex.rxjava3.core.Single

/**
 * Group operations return Result values wrapped in Single, with CustomError on failure.
 */
interface GuestGroupRepository {
    fun createGroup(name: String): Single<Result<GroupEntity, CustomError>>
    fun updateGroup(groupId: Int, name: String): Single<Result<GroupEntity, CustomError>>
    /**
     * Success is reported as a Boolean rather than the removed entity.
     */
    fun deleteGroup(groupId: Int): Single<Result<Boolean, CustomError>>
}
