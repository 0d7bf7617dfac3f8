/*
 * Declares the guest data contract: the home summary, creating and updating single guests from a
 * GuestInfoInput, bulk operations over lists of guest ids, import, search and pending-guest
 * lookup. Bulk assignments take guestIdList plus one target id and report only a Boolean, while
 * create and update return a GuestInfoEntity. Table, list and menu assignments also need the event
 * id, but group assignment does not.
 */
package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.NewGuestFormEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.PendingGuestEntity
import net.wellavik.core.domain.guest.domain.entities.home.GuestHomeEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.GuestInfoInput
import net.wellavik.core.domain.guest.domain.entities.inputs.ImportGuestInput
import io.reactivex.rxjava3.core.Single

/**
 * Guest calls return Single of Result, with CustomError as the failure side.
 */
interface GuestRepository {
    fun getGuestHome(): Single<Result<GuestHomeEntity, CustomError>>
    fun createGuest(input: GuestInfoInput): Single<Result<GuestInfoEntity, CustomError>>
    fun updateGuest(guestId: Int, input: GuestInfoInput): Single<Result<GuestInfoEntity, CustomError>>
    fun assignGuestsToTable(
        guestIdList: List<Int>,
        tableId: Int,
        eventId: Int,
    ): Single<Result<Boolean, CustomError>>
    /**
     * guestId is nullable, so the form can be requested without a guest id.
     */
    fun getNewGuestForm(guestId: Int?): Single<Result<NewGuestFormEntity, CustomError>>
    fun importGuests(input: ImportGuestInput): Single<Result<Boolean, CustomError>>
    fun deleteGuests(guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
    fun assignGuestsToGroup(guestIdList: List<Int>, groupId: Int): Single<Result<Boolean, CustomError>>
    /**
     * Here the list names the related guests, and parentGuestId is the guest they are linked to.
     */
    fun linkRelatedGuests(relatedGuestIdList: List<Int>, parentGuestId: Int): Single<Result<Boolean, CustomError>>
    fun assignGuestsToList(
        guestIdList: List<Int>,
        listId: Int,
        eventId: Int,
    ): Single<Result<Boolean, CustomError>>
    fun assignGuestsToMenu(
        guestIdList: List<Int>,
        menuId: Int,
        eventId: Int,
    ): Single<Result<Boolean, CustomError>>
    /**
     * This has the same signature as sendInvitations and takes only guest ids, with no event or
     * message.
     */
    fun resendInvitations(guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
    fun getPendingGuests(): Single<Result<PendingGuestEntity, CustomError>>
    fun searchGuests(term: String): Single<Result<List<GuestEntity>, CustomError>>
    fun sendInvitations(guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
}
