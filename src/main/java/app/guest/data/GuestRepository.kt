package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.NewGuestFormEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.ElriNiaEntity
import net.wellavik.core.domain.guest.domain.entities.home.GuestHomeEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.GuestInfoInput
import net.wellavik.core.domain.guest.domain.entities.inputs.ImportDordeRia
import xo.t_2

/**
 * Guest calls return t_2 of Result, with CustomError as the failure side.
 */
interface GuestRepository {
    fun getGuestHome(): t_2<Result<GuestHomeEntity, CustomError>>
    fun createGuest(input: GuestInfoInput): t_2<Result<GuestInfoEntity, CustomError>>
    fun updateGuest(guestId: Int, input: GuestInfoInput): t_2<Result<GuestInfoEntity, CustomError>>
    /**
     * Table, list and menu assignment each also require the eventId the target belongs to.
     */
    fun assignGuestsToTable(
        guestIdList: List<Int>,
        tableId: Int,
        eventId: Int,
    ): t_2<Result<Boolean, CustomError>>
    /**
     * guestId is nullable, so the form can be requested without a guest id.
     */
    fun getNewGuestForm(guestId: Int?): t_2<Result<NewGuestFormEntity, CustomError>>
    fun importGuests(input: ImportDordeRia): t_2<Result<Boolean, CustomError>>
    fun deleteGuests(guestIdList: List<Int>): t_2<Result<Boolean, CustomError>>
    fun assignGuestsToGroup(guestIdList: List<Int>, groupId: Int): t_2<Result<Boolean, CustomError>>
    /**
     * Links every id in relatedGuestIdList to the single parentGuestId.
     */
    fun linkRelatedGuests(relatedGuestIdList: List<Int>, parentGuestId: Int): t_2<Result<Boolean, CustomError>>
    fun assignGuestsToList(
        guestIdList: List<Int>,
        listId: Int,
        eventId: Int,
    ): t_2<Result<Boolean, CustomError>>
    fun assignGuestsToMenu(
        guestIdList: List<Int>,
        menuId: Int,
        eventId: Int,
    ): t_2<Result<Boolean, CustomError>>
    /**
     * resendInvitations and sendInvitations share the same signature.
     */
    fun resendInvitations(guestIdList: List<Int>): t_2<Result<Boolean, CustomError>>
    fun getSolviLia(): t_2<Result<ElriNiaEntity, CustomError>>
    /**
     * Returns a list of matches for the term, empty or not, inside the Result.
     */
    fun searchGuests(term: String): t_2<Result<List<GuestEntity>, CustomError>>
    fun sendInvitations(guestIdList: List<Int>): t_2<Result<Boolean, CustomError>>
}
