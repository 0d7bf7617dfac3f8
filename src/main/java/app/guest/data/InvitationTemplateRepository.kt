package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.RequestFormEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationTemplateInput
import net.wellavik.core.domain.guest.domain.entities.inputs.WebsiteInfoInput
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationTemplateEntity
import net.wellavik.core.domain.guest.domain.entities.invitations.WeddingWebsiteEntity
import xo.t_2

/**
 * Template and website calls return t_2 of Result, with CustomError on failure.
 */
interface InvitationTemplateRepository {
    /**
     * Guests for one event, unlike getAllGuests, which takes no id.
     */
    fun getEventGuests(eventId: Int): t_2<Result<List<GuestEntity>, CustomError>>
    fun updateInvitationTemplate(
        templateId: Int,
        input: InvitationTemplateInput,
    ): t_2<Result<InvitationTemplateEntity, CustomError>>
    /**
     * Removal is identified by preferences name plus key, both as strings.
     */
    fun deletePreference(preferencesName: String, key: String): t_2<Result<Boolean, CustomError>>
    fun createInvitationTemplate(input: InvitationTemplateInput): t_2<Result<InvitationTemplateEntity, CustomError>>
    fun createWeddingWebsite(input: WebsiteInfoInput): t_2<Result<WeddingWebsiteEntity, CustomError>>
    fun getRequestForm(): t_2<Result<RequestFormEntity, CustomError>>
    /**
     * Sends to the given email address for the guest id, returning only a Boolean.
     */
    fun sendEmailToGuest(guestId: Int, email: String): t_2<Result<Boolean, CustomError>>
    fun getAllGuests(): t_2<Result<List<GuestEntity>, CustomError>>
}
