/*
 * Adapts a remote guest API to the GuestEventRepository contract for events, event guests, lists,
 * tables and menu items. Each method forwards its arguments to one RemoteGuestApi call, sometimes
 * in a different order. Where a domain type is expected, the response is mapped through the
 * Converter conversion into that class. Deletes, guest membership changes and status updates
 * return the API result unchanged. The four list getters convert element by element and turn a
 * conversion exception into an Unexpected failure.
 */
package app.guest.remote2

import com.google.gson.JsonElement
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.data.GuestEventRepository
import net.wellavik.core.domain.guest.domain.entities.MenuItemEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventAnalyticsEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventDetailEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventFormEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventGuestsNotAddedEntity
import net.wellavik.core.domain.guest.domain.entities.list.ListEntity
import net.wellavik.core.domain.guest.domain.entities.table.TableEntity
import net.wellavik.core.domain.guest.domain.entities.table.TableResponseEntity
import app.guest.remote.RemoteGuestApi

/**
 * The only state is the API reference; conversion comes from implementing Converter, which
 * supplies both convert(value, Class) and the it.convert extension form used below.
 */
class RemoteGuestEventRepository(
    val remoteGuestDS: RemoteGuestApi
) : GuestEventRepository, Converter {

    // ==================== EVENTS ====================

    override fun createEvent(title: String, trackMeals: Boolean, seatingChart: Boolean) =
        remoteGuestDS.createEvent(title, trackMeals, seatingChart)

    /**
     * The ID and flags pass straight through with no local checks, so empty titles or unknown IDs
     * are left to the API.
     */
    override fun updateEvent(eventId: Int, title: String, trackMeals: Boolean, seatingChart: Boolean) =
        remoteGuestDS.updateEvent(eventId, title, trackMeals, seatingChart)

    override fun deleteEvent(eventId: Int) =
        remoteGuestDS.deleteEvent(eventId)

    /**
     * Unlike the list getters, no try/catch wraps this conversion, so an exception from convert is
     * not caught in this method.
     */
    override fun getEventDetail(eventId: Int) =
        remoteGuestDS.getEventDetail(eventId).map { it.convert(EventDetailEntity::class) }

    /**
     * The name differs from the API call: per-event analytics come from getEventStats, while
     * getAnalytics below uses the API's getEventAnalytics with no event ID.
     */
    override fun getEventAnalytics(eventId: Int) =
        remoteGuestDS.getEventStats(eventId).map { it.convert(EventAnalyticsEntity::class) }

    // ==================== EVENT MEMBERS (Guests in Event) ====================

    override fun addGuestsToEvent(eventId: Int, guestIdList: List<Int>) =
        remoteGuestDS.addGuestsToEvent(eventId, guestIdList)

    /**
     * Takes the same eventId and guest ID list shape as addGuestsToEvent, and the result is not
     * converted.
     */
    override fun removeGuestsFromEvent(eventId: Int, guestIdList: List<Int>) =
        remoteGuestDS.removeGuestsFromEvent(eventId, guestIdList)

    // Failures pass through untouched; a conversion error becomes an Unexpected failure
    @Suppress("UNCHECKED_CAST")
    override fun getGuestsNotAdded(eventId: Int) =
        remoteGuestDS.getGuestsNotAdded(eventId).map { result ->
            when (result) {
                is Failure -> result
                is Success -> try { Success(convert(result.value, EventGuestsNotAddedEntity::class)) } catch (e: Exception) { Failure(Unexpected(cause = e)) }
            } as Result<EventGuestsNotAddedEntity, CustomError>
        }

    /**
     * Forwards to the plural updateGuestsStatus, so one status value is applied to every ID in
     * guestIdList.
     */
    override fun updateGuestStatus(eventId: Int, guestIdList: List<Int>, status: Int) =
        remoteGuestDS.updateGuestsStatus(eventId, guestIdList, status)

    // ==================== LISTS ====================

    @Suppress("UNCHECKED_CAST")
    override fun getLists(eventId: Int) =
        remoteGuestDS.getLists(eventId).map { result ->
            when (result) {
                is Failure -> result
                is Success -> try { Success(result.value.map { item -> convert(item, ListEntity::class) }) } catch (e: Exception) { Failure(Unexpected(cause = e)) }
            } as Result<List<ListEntity>, CustomError>
        }

    /**
     * The API result is converted to the same ListEntity type that getLists produces.
     */
    override fun createList(eventId: Int, name: String) =
        remoteGuestDS.createList(eventId, name).map { it.convert(ListEntity::class) }

    /**
     * The API expects eventId before listId, so the two IDs swap places here, e.g. updateList(7,
     * 3, "VIP") calls remoteGuestDS.updateList(3, 7, "VIP").
     */
    override fun updateList(listId: Int, eventId: Int, name: String) =
        remoteGuestDS.updateList(eventId, listId, name).map { it.convert(ListEntity::class) }

    /**
     * Same ID swap as updateList: eventId goes first to the API.
     */
    override fun deleteList(listId: Int, eventId: Int) =
        remoteGuestDS.deleteList(eventId, listId)

    // ==================== TABLES ====================

    @Suppress("UNCHECKED_CAST")
    override fun getTables(eventId: Int) =
        remoteGuestDS.getTables(eventId).map { result ->
            when (result) {
                is Failure -> result
                is Success -> try { Success(result.value.map { item -> convert(item, TableEntity::class) }) } catch (e: Exception) { Failure(Unexpected(cause = e)) }
            } as Result<List<TableEntity>, CustomError>
        }

    /**
     * Name and type swap positions on the way to the API, which takes type before name.
     */
    override fun createTable(eventId: Int, name: String, type: String, size: Int, customType: Int?) =
        remoteGuestDS.createTable(eventId, type, name, size, customType).map { it.convert(TableEntity::class) }

    /**
     * Keeps tableId first but, as in createTable, passes type before name.
     */
    override fun updateTable(tableId: Int, eventId: Int, name: String, type: String, size: Int, customType: Int?) =
        remoteGuestDS.updateTable(tableId, eventId, type, name, size, customType).map { it.convert(TableEntity::class) }

    /**
     * Unlike lists and menus, tableId stays ahead of eventId in the API call.
     */
    override fun deleteTable(tableId: Int, eventId: Int) =
        remoteGuestDS.deleteTable(tableId, eventId)

    /**
     * A null tableId is passed through unchanged to getTableDetails.
     */
    override fun getTableResponse(tableId: Int?, eventId: Int) =
        remoteGuestDS.getTableDetails(tableId, eventId).map { it.convert(TableResponseEntity::class) }

    // ==================== MENU ====================

    @Suppress("UNCHECKED_CAST")
    override fun getMenuItems(eventId: Int) =
        remoteGuestDS.getMenuItems(eventId).map { result ->
            when (result) {
                is Failure -> result
                is Success -> try { Success(result.value.map { item -> convert(item, MenuItemEntity::class) }) } catch (e: Exception) { Failure(Unexpected(cause = e)) }
            } as Result<List<MenuItemEntity>, CustomError>
        }

    /**
     * As with lists, the created item is converted to the MenuItemEntity type that getMenuItems
     * returns.
     */
    override fun createMenuItem(eventId: Int, title: String) =
        remoteGuestDS.createMenuItem(eventId, title).map { it.convert(MenuItemEntity::class) }

    /**
     * eventId and menuId swap so that eventId comes first in the API call.
     */
    override fun updateMenuItem(menuId: Int, eventId: Int, title: String) =
        remoteGuestDS.updateMenuItem(eventId, menuId, title).map { it.convert(MenuItemEntity::class) }

    /**
     * Same swap as updateMenuItem.
     */
    override fun deleteMenu(menuId: Int, eventId: Int) =
        remoteGuestDS.deleteMenu(eventId, menuId)

    // ==================== OTHER ====================

    override fun getEventForm(eventId: Int) =
        remoteGuestDS.getEventForm(eventId).map { it.convert(EventFormEntity::class) }

    /**
     * Raw API data is converted into a Gson JsonElement instead of a domain entity.
     */
    override fun getEventSettingsJson() =
        remoteGuestDS.getRawData().map { it.convert(JsonElement::class) }

    /**
     * The guest export is returned as a JsonElement rather than a typed entity.
     */
    override fun getGuestListJson() =
        remoteGuestDS.getGuestExport().map { it.convert(JsonElement::class) }

    /**
     * Takes no event ID, yet it converts to the same EventAnalyticsEntity type as
     * getEventAnalytics.
     */
    override fun getAnalytics() =
        remoteGuestDS.getEventAnalytics().map { it.convert(EventAnalyticsEntity::class) }
}
