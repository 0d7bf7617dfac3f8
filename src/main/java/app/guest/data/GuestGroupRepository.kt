package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.group.GroupEntity
import xo.t_2

/**
 * Group operations return Result values wrapped in t_2, with CustomError on failure.
 */
interface GuestGroupRepository {
    fun createGroup(name: String): t_2<Result<GroupEntity, CustomError>>
    fun updateGroup(groupId: Int, name: String): t_2<Result<GroupEntity, CustomError>>
    /**
     * Success is reported as a Boolean rather than the removed entity.
     */
    fun deleteGroup(groupId: Int): t_2<Result<Boolean, CustomError>>
}
