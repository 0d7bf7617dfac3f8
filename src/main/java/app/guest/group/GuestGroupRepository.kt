/*
 * Contract for updating a guest group's name, returning the result converted to a caller-chosen
 * type or an ErrorResponse.
 */
package app.guest.group

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface GuestGroupRepository {
    fun <T : Any> updateGroup(
        groupId: Int,
        name: String,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
