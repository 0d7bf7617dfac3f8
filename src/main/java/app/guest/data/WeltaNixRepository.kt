package app.guest.data

import com.google.gson.JsonElement
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.MenuItemEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventAnalyticsEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventDetailEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventFormEntity
import net.wellavik.core.domain.guest.domain.entities.event.EventGuestsNotAddedEntity
import net.wellavik.core.domain.guest.domain.entities.list.ListEntity
import net.wellavik.core.domain.guest.domain.entities.table.TableEntity
import net.wellavik.core.domain.guest.domain.entities.table.TableResponseEntity
import xo.t_2

/**
 * Every call returns a t_2 wrapping a Result, so failures come back as a CustomError value rather
 * than being thrown.
 */
interface WeltaNixRepository {
    /**
     * On success the Result holds an Int.
     */
    fun createEvent(title: String, trackMeals: Boolean, seatingChart: Boolean): t_2<Result<Int, CustomError>>
    fun updateEvent(
        eventId: Int,
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean,
    ): t_2<Result<Boolean, CustomError>>
    /**
     * The status code is passed as a raw Int and applied to every id in the list.
     */
    fun updateGuestStatus(eventId: Int, guestIdList: List<Int>, status: Int): t_2<Result<Boolean, CustomError>>
    /**
     * Returns raw JsonElement rather than a typed entity, leaving parsing to the caller.
     */
    fun getEventSettingsJson(): t_2<Result<JsonElement, CustomError>>
    fun removeGuestsFromEvent(eventId: Int, guestIdList: List<Int>): t_2<Result<Boolean, CustomError>>
    /**
     * A null customType is allowed here and in createTable.
     */
    fun updateTable(
        tableId: Int,
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
    ): t_2<Result<TableEntity, CustomError>>
    fun getGuestsNotAdded(eventId: Int): t_2<Result<EventGuestsNotAddedEntity, CustomError>>
    fun getTables(eventId: Int): t_2<Result<List<TableEntity>, CustomError>>
    /**
     * Table, menu and list operations take both their own id and the eventId.
     */
    fun deleteTable(tableId: Int, eventId: Int): t_2<Result<Boolean, CustomError>>
    fun getEventForm(eventId: Int): t_2<Result<EventFormEntity, CustomError>>
    fun createTable(eventId: Int, name: String, type: String, size: Int, customType: Int?): t_2<Result<TableEntity, CustomError>>
    fun deleteMenu(menuId: Int, eventId: Int): t_2<Result<Boolean, CustomError>>
    fun addGuestsToEvent(eventId: Int, guestIdList: List<Int>): t_2<Result<Boolean, CustomError>>
    fun getMenuItems(eventId: Int): t_2<Result<List<MenuItemEntity>, CustomError>>
    /**
     * Takes no eventId, unlike getEventAnalytics.
     */
    fun getAnalytics(): t_2<Result<EventAnalyticsEntity, CustomError>>
    fun updateList(listId: Int, eventId: Int, name: String): t_2<Result<ListEntity, CustomError>>
    fun deleteList(listId: Int, eventId: Int): t_2<Result<Boolean, CustomError>>
    fun getLists(eventId: Int): t_2<Result<List<ListEntity>, CustomError>>
    fun updateMenuItem(menuId: Int, eventId: Int, title: String): t_2<Result<MenuItemEntity, CustomError>>
    fun getEventDetail(eventId: Int): t_2<Result<EventDetailEntity, CustomError>>
    /**
     * Like getEventSettingsJson, yields untyped JSON.
     */
    fun getGuestListJson(): t_2<Result<JsonElement, CustomError>>
    /**
     * tableId is nullable here, unlike the other table operations.
     */
    fun getTableResponse(tableId: Int?, eventId: Int): t_2<Result<TableResponseEntity, CustomError>>
    fun deleteEvent(eventId: Int): t_2<Result<Boolean, CustomError>>
    fun getEventAnalytics(eventId: Int): t_2<Result<EventAnalyticsEntity, CustomError>>
    fun createMenuItem(eventId: Int, title: String): t_2<Result<MenuItemEntity, CustomError>>
    fun createList(eventId: Int, name: String): t_2<Result<ListEntity, CustomError>>
}
