/*
 * Adapts the remote guest API to the group repository contract and keeps no state of its own:
 * create and update pass each emitted value through the Converter to get a GroupEntity result.
 */
package app.guest.remote2

import app.guest.data.GuestGroupRepository
import app.guest.remote.RemoteGuestApi
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.domain.guest.domain.entities.group.GroupEntity
import io.reactivex.rxjava3.core.Single

class GroupRepositoryImpl(
    val remoteGuestDS: RemoteGuestApi
) : GuestGroupRepository, Converter {

    override fun createGroup(name: String): Single<Result<GroupEntity,CustomError>> = remoteGuestDS.createGroup(name).map {
        (it.convert(GroupEntity::class))
    }

    override fun updateGroup(
        groupId: Int,
        name: String
    ): Single<Result<GroupEntity,CustomError>> = remoteGuestDS.updateGroup(groupId, name).map {
        (it.convert(GroupEntity::class))
    }

    /**
     * The remote Single is returned unchanged, so its Boolean and any failure reach callers as
     * they are.
     */
    override fun deleteGroup(groupId: Int): Single<Result<Boolean,CustomError>> = remoteGuestDS.deleteGroup(groupId)
}
