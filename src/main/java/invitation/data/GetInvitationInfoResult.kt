package invitation.data

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * A stream error while loading the invitation info, keeping its cause.
 */
sealed class GetInvitationInfoResult : ErrorResponse() {
    data class GetInvitationInfoFailure(override val cause: Throwable? = null) : GetInvitationInfoResult()
}
