/*
 * Updates a guest group through the data-layer repository and adapts the outcome for use cases.
 * Upstream stream errors are folded into a Failure. A success value is converted to the caller's
 * requested type. Data-layer errors are remapped to ErrorResponse kinds.
 */
package app.guest.group

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.data.GuestGroupRepository as GuestGroupDataRepository
import net.wellavik.core.domain.guest.domain.entities.group.GroupEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

/**
 * Class that offers interactions with the data layer from guest group clients.
 *
 * @param guestGroupRepository Repository from guest groups
 */
class GuestGroupRepositoryImpl (private val guestGroupRepository: GuestGroupDataRepository): GuestGroupRepository, Converter {

    /**
     * NotFound and BadRequest become a GroupUseCaseError.Cause wrapping this error, NoInternet
     * keeps its own kind, and any other error becomes Unexpected.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is NotFound, is BadRequest -> GroupUseCaseError.Cause(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }

    /**
     * Upstream stream errors are turned into Failure(Unexpected) here, so the map below remaps
     * them like any data-layer failure.
     */
    override fun <T : Any> updateGroup(groupId: Int, name: String, type: KClass<T>): Single<Result<T, ErrorResponse>> =
        guestGroupRepository.updateGroup(groupId, name).onErrorResumeNext { error: Throwable ->
            Single.just<Result<GroupEntity, CustomError>>(Failure(Unexpected(cause = error)))
        }.map {
            when (it) {
                is Success -> try {
                    Success<T>(convert(it.value, type))
                } catch (e: Exception) {
                    // A conversion that throws is reported as an Unexpected failure instead of
                    // failing the stream.
                    Failure(ErrorResponse.Unexpected(e))
                }
                is Failure -> Failure(it.error.toUseCaseError())
            }
        }
}
