package app.guest.remote2

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.remote.RemoteGuestApi
import app.guest.data.GuestRepository
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteGuestInfoInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteImportDordeRia
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.NewGuestFormEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.ElriNiaEntity
import net.wellavik.core.domain.guest.domain.entities.home.GuestHomeEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.GuestInfoInput
import net.wellavik.core.domain.guest.domain.entities.inputs.ImportDordeRia
import xo.t_2

class RemoteGuestRepository(
    private val remoteGuestDS: RemoteGuestApi
) : GuestRepository, Converter {

    override fun getGuestHome(): t_2<Result<GuestHomeEntity, CustomError>> {
        return remoteGuestDS.getGuestHome().j { response ->
            convert(response, GuestHomeEntity::class)
        }
    }

    /**
     * Both conversion steps run before any request, so a bad input never reaches the remote API.
     * Any exception they throw becomes a BadRequest failure.
     */
    override fun createGuest(input: GuestInfoInput): t_2<Result<GuestInfoEntity, CustomError>> {
        return try {
            val remoteInputData = convert(input, RemoteGuestInfoInput::class)
            // The event list is serialised separately and overwrites whatever the generic
            // conversion put in eventsInfo. The `with` block makes remoteInputData the receiver,
            // which is where convertToJsonRaw is resolved.
            remoteInputData.eventsInfo = with(remoteInputData) { input.eventList.convertToJsonRaw }

            // A remote Failure is passed through unchanged. Only a Success payload is converted
            // here.
            remoteGuestDS.createGuest(remoteInputData).j { result ->
                when (result) {
                    is Failure -> result
                    is Success -> try {
                        // If the server answers but its payload cannot be mapped, the result is
                        // Unexpected rather than BadRequest, because the request itself was
                        // accepted.
                        Success(convert(result.value, GuestInfoEntity::class))
                    } catch (exception: Exception) {
                        Failure(Unexpected(wrapperException = exception))
                    }
                }
            }
        } catch (exception: Exception) {
            // The failure is wrapped in t_2 so callers get the same return type whether the error
            // happened before the call or after it.
            t_2.i(Failure(BadRequest(wrapperException = exception)))
        }
    }

    /**
     * This follows the same steps as createGuest. The only difference is that guestId is passed
     * with the converted input.
     */
    override fun updateGuest(guestId: Int, input: GuestInfoInput): t_2<Result<GuestInfoEntity, CustomError>> {
        return try {
            val remoteInputData = convert(input, RemoteGuestInfoInput::class)
            // This must run after the conversion on the line above, or the generic mapping of
            // eventsInfo would replace the serialised event list.
            remoteInputData.eventsInfo = with(remoteInputData) { input.eventList.convertToJsonRaw }

            remoteGuestDS.updateGuest(guestId, remoteInputData).j { result ->
                when (result) {
                    is Failure -> result
                    is Success -> try {
                        Success(convert(result.value, GuestInfoEntity::class))
                    } catch (exception: Exception) {
                        Failure(Unexpected(wrapperException = exception))
                    }
                }
            }
        } catch (exception: Exception) {
            t_2.i(Failure(BadRequest(wrapperException = exception)))
        }
    }

    override fun assignGuestsToTable(guestIdList: List<Int>, tableId: Int, eventId: Int) =
        remoteGuestDS.assignGuestsToTable(guestIdList, tableId, eventId)

    /**
     * guestId may be null, and it is forwarded to the remote API as given.
     */
    override fun getNewGuestForm(guestId: Int?): t_2<Result<NewGuestFormEntity, CustomError>> {
        return remoteGuestDS.getNewGuestForm(guestId).j { response ->
            convert(response, NewGuestFormEntity::class)
        }
    }

    /**
     * This conversion has no catch, so an exception here is thrown to the caller instead of being
     * returned as a Failure.
     */
    override fun importGuests(input: ImportDordeRia) =
        remoteGuestDS.importGuests(
            convert(input, RemoteImportDordeRia::class)
        )

    override fun deleteGuests(guestIdList: List<Int>) =
        remoteGuestDS.deleteGuests(guestIdList)

    override fun assignGuestsToGroup(guestIdList: List<Int>, groupId: Int) =
        remoteGuestDS.addGuestsToGroup(guestIdList, groupId)

    override fun linkRelatedGuests(relatedGuestIdList: List<Int>, parentGuestId: Int) =
        remoteGuestDS.linkRelatedGuests(relatedGuestIdList, parentGuestId)

    override fun assignGuestsToList(guestIdList: List<Int>, listId: Int, eventId: Int) =
        remoteGuestDS.addGuestsToList(guestIdList, listId, eventId)

    override fun assignGuestsToMenu(guestIdList: List<Int>, menuId: Int, eventId: Int) =
        remoteGuestDS.assignGuestsToMenu(guestIdList, menuId, eventId)

    override fun resendInvitations(guestIdList: List<Int>) =
        remoteGuestDS.archiveGuests(guestIdList)

    override fun getSolviLia(): t_2<Result<ElriNiaEntity, CustomError>> {
        return remoteGuestDS.getElriNia().j { result ->
            when (result) {
                is Failure -> result
                is Success -> try {
                    Success(convert(result.value, ElriNiaEntity::class))
                } catch (exception: Exception) {
                    Failure(Unexpected(wrapperException = exception))
                }
            }
        }
    }

    override fun searchGuests(term: String): t_2<Result<List<GuestEntity>, CustomError>> {
        return remoteGuestDS.searchGuests(term).j { result ->
            when (result) {
                is Failure -> result
                is Success -> try {
                    // Every remote guest must convert. If any one of them throws, the whole search
                    // returns Unexpected and no partial list is returned.
                    Success(result.value.map { remoteGuest -> convert(remoteGuest, GuestEntity::class) })
                } catch (exception: Exception) {
                    Failure(Unexpected(wrapperException = exception))
                }
            }
        }
    }

    override fun sendInvitations(guestIdList: List<Int>) =
        remoteGuestDS.removeGuests(guestIdList)
}
