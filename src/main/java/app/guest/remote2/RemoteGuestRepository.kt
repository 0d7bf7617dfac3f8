/*
 * Exposes the guest back end through the GuestRepository interface by delegating every call to
 * RemoteGuestApi and translating between remote and domain types with Converter. Read calls map
 * the API's Result into domain entities, while create and update first convert the domain input
 * into RemoteGuestInfoInput. Conversion problems come back as Failure values inside the Single
 * rather than as stream errors: BadRequest when the outgoing input cannot be built, Unexpected
 * when a successful response cannot be converted. Many bulk actions pass straight through and keep
 * the API's own return type. The only state is the injected API reference.
 */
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
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteImportGuestInput
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.NewGuestFormEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.PendingGuestEntity
import net.wellavik.core.domain.guest.domain.entities.home.GuestHomeEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.GuestInfoInput
import net.wellavik.core.domain.guest.domain.entities.inputs.ImportGuestInput
import io.reactivex.rxjava3.core.Single

class RemoteGuestRepository(
    private val remoteGuestDS: RemoteGuestApi
) : GuestRepository, Converter {

    override fun getGuestHome(): Single<Result<GuestHomeEntity, CustomError>> {
        // The whole API Result is handed to the Converter's convert extension, so this method does
        // not unpack Success or Failure itself.
        return remoteGuestDS.getGuestHome().map { response ->
            response.convert(GuestHomeEntity::class)
        }
    }

    override fun createGuest(input: GuestInfoInput): Single<Result<GuestInfoEntity, CustomError>> {
        // This try covers only the synchronous steps before the Single exists; exceptions thrown
        // later inside map are not caught here, which is why the mapping block carries its own
        // try.
        return try {
            val remoteInputData = convert(input, RemoteGuestInfoInput::class)
            // With remoteInputData as receiver, the event list is turned into raw JSON and stored
            // in eventsInfo after the generic convert has built the rest of the object.
            remoteInputData.eventsInfo = with(remoteInputData) { input.eventList.convertToJsonRaw }

            // An API Failure is forwarded unchanged, and only a Success body is converted to
            // GuestInfoEntity.
            remoteGuestDS.createGuest(remoteInputData).map { result ->
                when (result) {
                    is Failure -> result
                    is Success -> try {
                        Success(convert(result.value, GuestInfoEntity::class))
                    } catch (exception: Exception) {
                        // A conversion failure on the response becomes an Unexpected Failure
                        // value, so subscribers see a normal emission instead of onError.
                        Failure(Unexpected(cause = exception))
                    }
                }
            }
        } catch (exception: Exception) {
            // The failure is wrapped in Single so callers get the same return type whether the error
            // happened before the call or after it.
            Single.just(Failure(BadRequest(cause = exception)))
        }
    }

    override fun updateGuest(guestId: Int, input: GuestInfoInput): Single<Result<GuestInfoEntity, CustomError>> {
        return try {
            val remoteInputData = convert(input, RemoteGuestInfoInput::class)
            // Same request building as createGuest; guestId is passed to the API separately and is
            // not part of the converted body.
            remoteInputData.eventsInfo = with(remoteInputData) { input.eventList.convertToJsonRaw }

            remoteGuestDS.updateGuest(guestId, remoteInputData).map { result ->
                when (result) {
                    is Failure -> result
                    is Success -> try {
                        Success(convert(result.value, GuestInfoEntity::class))
                    } catch (exception: Exception) {
                        Failure(Unexpected(cause = exception))
                    }
                }
            }
        } catch (exception: Exception) {
            Single.just(Failure(BadRequest(cause = exception)))
        }
    }

    /**
     * The expression body returns whatever type the API method returns, with no mapping or error
     * wrapping.
     */
    override fun assignGuestsToTable(guestIdList: List<Int>, tableId: Int, eventId: Int) =
        remoteGuestDS.assignGuestsToTable(guestIdList, tableId, eventId)

    override fun getNewGuestForm(guestId: Int?): Single<Result<NewGuestFormEntity, CustomError>> {
        return remoteGuestDS.getNewGuestForm(guestId).map { response ->
            response.convert(NewGuestFormEntity::class)
        }
    }

    /**
     * Here convert runs outside any try, so an exception while building RemoteImportGuestInput is
     * thrown directly to the caller instead of being returned as a BadRequest inside a Single.
     */
    override fun importGuests(input: ImportGuestInput) =
        remoteGuestDS.importGuests(
            convert(input, RemoteImportGuestInput::class)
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

    override fun getPendingGuests(): Single<Result<PendingGuestEntity, CustomError>> {
        // Uses the same unwrap pattern as createGuest: Failure passes through, and a Success body
        // is converted, with conversion errors turned into Unexpected.
        return remoteGuestDS.getPendingGuest().map { result ->
            when (result) {
                is Failure -> result
                is Success -> try {
                    Success(convert(result.value, PendingGuestEntity::class))
                } catch (exception: Exception) {
                    Failure(Unexpected(cause = exception))
                }
            }
        }
    }

    override fun searchGuests(term: String): Single<Result<List<GuestEntity>, CustomError>> {
        return remoteGuestDS.searchGuests(term).map { result ->
            when (result) {
                is Failure -> result
                is Success -> try {
                    // Each element is converted one by one; if any single element throws, the
                    // whole search returns an Unexpected Failure, while an empty list yields
                    // Success with an empty list.
                    Success(result.value.map { remoteGuest -> convert(remoteGuest, GuestEntity::class) })
                } catch (exception: Exception) {
                    Failure(Unexpected(cause = exception))
                }
            }
        }
    }

    override fun sendInvitations(guestIdList: List<Int>) =
        remoteGuestDS.removeGuests(guestIdList)
}
