/*
 * Connects invitation operations to the remote guest API, converting between remote and domain
 * models in both directions. Reads convert the API's success value into a domain entity and pass
 * API failures through unchanged. Writes convert the domain input into a remote input before the
 * API is called. Conversion failures become Unexpected on reads and BadRequest on writes, so
 * conversion problems reach callers as a Result.
 */
package app.guest.remote2

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.data.InvitationRepository
import java.io.File
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteInvitationInfoInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteInvitationMessageInput
import net.wellavik.core.domain.guest.domain.entities.common.UrlEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationInfoInput
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationMessageInput
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationInfoEntity
import app.guest.remote.RemoteGuestApi
import io.reactivex.rxjava3.core.Single

/**
 * Adapts the remote guest API to domain types; each call returns a Single stream carrying a Result
 * rather than throwing.
 */
class InvitationRepositoryImpl(
    private val remoteGuestDataSource: RemoteGuestApi
) : InvitationRepository, Converter {

    override fun uploadInvitationImage(imageFile: File): Single<Result<UrlEntity, CustomError>> {
        return remoteGuestDataSource.uploadImage(imageFile).map {
            // API failures are already CustomError values, so they are returned as is; only a
            // Success needs converting.
            when (it) {
                is Failure -> it
                is Success ->
                    try {
                        val invitationImageUrl = convert(it.value, UrlEntity::class)
                        Success(invitationImageUrl)
                    } catch (ex: Exception) {
                        // A value that cannot be converted to UrlEntity becomes an Unexpected
                        // failure inside the stream rather than an error signal.
                        Failure(Unexpected(cause = ex))
                    }
            }
        }
    }

    override fun updateInvitationMessage(input: InvitationMessageInput): Single<Result<Boolean, CustomError>> {
        // The try covers building the request. If the input cannot be converted, or the call
        // throws before returning a Single, the caller gets an immediate BadRequest failure
        // instead of the API result.
        return try {
            remoteGuestDataSource.sendInvitationMessage(
                convert(input, RemoteInvitationMessageInput::class)
            )
        } catch (ex: Exception) {
            Single.just(Failure(BadRequest(cause = ex)))
        }
    }

    override fun updateInvitationInfo(input: InvitationInfoInput): Single<Result<Boolean, CustomError>> {
        return try {
            remoteGuestDataSource.updateInvitationInfo(
                convert(input, RemoteInvitationInfoInput::class)
            )
        } catch (ex: Exception) {
            // Same rule as the message update: a conversion failure yields an already-completed
            // BadRequest failure, and the API is not called.
            Single.just(Failure(BadRequest(cause = ex)))
        }
    }

    override fun getInvitationInfo(): Single<Result<InvitationInfoEntity, CustomError>> {
        return remoteGuestDataSource.getInvitationInfo().map {
            when (it) {
                is Failure -> it
                is Success ->
                    try {
                        val remoteInvitationInfoEntity =
                            convert(it.value, InvitationInfoEntity::class)
                        Success(remoteInvitationInfoEntity)
                    } catch (ex: Exception) {
                        // Conversion failures for the invitation info are reported as Unexpected,
                        // matching the image upload read path.
                        Failure(Unexpected(cause = ex))
                    }
            }
        }
    }

}
