package app.guest.group

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * Renames a group and converts the updated group to the caller's requested type.
 */
interface GuestGroupRepository {
    fun <T : Any> updateGroup(
        groupId: Int,
        name: String,
        type: d_2<T>
    ): t_2<Result<T, ErrorResponse>>
}
