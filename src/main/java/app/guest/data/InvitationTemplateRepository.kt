/*
 * Declares the contract for invitation templates, wedding websites and related guest lookups:
 * creating and updating templates, creating a website, fetching a request form, reading guests for
 * one event or for all, emailing one guest and deleting a stored preference.
 */
package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.RequestFormEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationTemplateInput
import net.wellavik.core.domain.guest.domain.entities.inputs.WebsiteInfoInput
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationTemplateEntity
import net.wellavik.core.domain.guest.domain.entities.invitations.WeddingWebsiteEntity
import io.reactivex.rxjava3.core.Single

/**
 * Template and website calls return Single of Result, with CustomError on failure.
 */
interface InvitationTemplateRepository {
    fun getEventGuests(eventId: Int): Single<Result<List<GuestEntity>, CustomError>>
    /**
     * Update takes templateId apart from the same InvitationTemplateInput type that
     * createInvitationTemplate uses, and both return an InvitationTemplateEntity.
     */
    fun updateInvitationTemplate(
        templateId: Int,
        input: InvitationTemplateInput,
    ): Single<Result<InvitationTemplateEntity, CustomError>>
    /**
     * The preference is addressed by a store name plus a key, both plain strings.
     */
    fun deletePreference(preferencesName: String, key: String): Single<Result<Boolean, CustomError>>
    fun createInvitationTemplate(input: InvitationTemplateInput): Single<Result<InvitationTemplateEntity, CustomError>>
    fun createWeddingWebsite(input: WebsiteInfoInput): Single<Result<WeddingWebsiteEntity, CustomError>>
    fun getRequestForm(): Single<Result<RequestFormEntity, CustomError>>
    fun sendEmailToGuest(guestId: Int, email: String): Single<Result<Boolean, CustomError>>
    fun getAllGuests(): Single<Result<List<GuestEntity>, CustomError>>
}
