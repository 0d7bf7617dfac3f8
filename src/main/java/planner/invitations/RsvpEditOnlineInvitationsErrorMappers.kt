package planner.invitations

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Errors of the online invitation form: one per field that fails validation, and the failures of
 * loading the invitation, saving a template and uploading the cover, each keeping its cause.
 */
sealed class RsvpEditOnlineInvitationsErrorMappers : ErrorResponse() {
    class TitleEmpty : RsvpEditOnlineInvitationsErrorMappers()
    class UserNameEmpty : RsvpEditOnlineInvitationsErrorMappers()
    class PartnerNameEmpty : RsvpEditOnlineInvitationsErrorMappers()
    class EventIdEmpty : RsvpEditOnlineInvitationsErrorMappers()
    class DateEmpty : RsvpEditOnlineInvitationsErrorMappers()
    class LocationEmpty : RsvpEditOnlineInvitationsErrorMappers()
    class MessageTooShort : RsvpEditOnlineInvitationsErrorMappers()
    class CoverUrlEmpty : RsvpEditOnlineInvitationsErrorMappers()
    data class InvitationInfoError(override val cause: Throwable? = null) : RsvpEditOnlineInvitationsErrorMappers()
    data class TemplateError(override val cause: Throwable? = null) : RsvpEditOnlineInvitationsErrorMappers()
    data class CoverUploadError(override val cause: Throwable? = null) : RsvpEditOnlineInvitationsErrorMappers()
}
