/*
 * Declares the event-side data contract: creating, editing and deleting events, managing which
 * guests belong to an event, and handling each event's tables, lists and menu items, plus
 * analytics and two raw JSON reads. Tables, lists and menu items are addressed by their own id
 * together with the event id. Creating or updating one of them returns its entity, while deleting
 * it returns only a Boolean.
 */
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
import io.reactivex.rxjava3.core.Single

/**
 * Every call returns a Single wrapping a Result, so failures come back as a CustomError value rather
 * than being thrown.
 */
interface GuestEventRepository {
    /**
     * On success this yields an Int, while updateEvent yields only a Boolean and needs the same
     * three settings passed again in full.
     */
    fun createEvent(title: String, trackMeals: Boolean, seatingChart: Boolean): Single<Result<Int, CustomError>>
    fun updateEvent(
        eventId: Int,
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean,
    ): Single<Result<Boolean, CustomError>>
    /**
     * One status value is sent together with the whole guestIdList.
     */
    fun updateGuestStatus(eventId: Int, guestIdList: List<Int>, status: Int): Single<Result<Boolean, CustomError>>
    /**
     * The result is an untyped JsonElement, so the caller must read its fields itself, as with
     * getGuestListJson.
     */
    fun getEventSettingsJson(): Single<Result<JsonElement, CustomError>>
    fun removeGuestsFromEvent(eventId: Int, guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
    /**
     * customType is nullable here and in createTable, so a table can be saved without one.
     */
    fun updateTable(
        tableId: Int,
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
    ): Single<Result<TableEntity, CustomError>>
    fun getGuestsNotAdded(eventId: Int): Single<Result<EventGuestsNotAddedEntity, CustomError>>
    fun getTables(eventId: Int): Single<Result<List<TableEntity>, CustomError>>
    fun deleteTable(tableId: Int, eventId: Int): Single<Result<Boolean, CustomError>>
    fun getEventForm(eventId: Int): Single<Result<EventFormEntity, CustomError>>
    fun createTable(eventId: Int, name: String, type: String, size: Int, customType: Int?): Single<Result<TableEntity, CustomError>>
    fun deleteMenu(menuId: Int, eventId: Int): Single<Result<Boolean, CustomError>>
    fun addGuestsToEvent(eventId: Int, guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
    fun getMenuItems(eventId: Int): Single<Result<List<MenuItemEntity>, CustomError>>
    fun getAnalytics(): Single<Result<EventAnalyticsEntity, CustomError>>
    fun updateList(listId: Int, eventId: Int, name: String): Single<Result<ListEntity, CustomError>>
    fun deleteList(listId: Int, eventId: Int): Single<Result<Boolean, CustomError>>
    fun getLists(eventId: Int): Single<Result<List<ListEntity>, CustomError>>
    fun updateMenuItem(menuId: Int, eventId: Int, title: String): Single<Result<MenuItemEntity, CustomError>>
    fun getEventDetail(eventId: Int): Single<Result<EventDetailEntity, CustomError>>
    fun getGuestListJson(): Single<Result<JsonElement, CustomError>>
    /**
     * tableId is nullable, so this can be called with only an event id.
     */
    fun getTableResponse(tableId: Int?, eventId: Int): Single<Result<TableResponseEntity, CustomError>>
    fun deleteEvent(eventId: Int): Single<Result<Boolean, CustomError>>
    /**
     * This takes an eventId, while getAnalytics takes no arguments, yet both return the same
     * EventAnalyticsEntity type.
     */
    fun getEventAnalytics(eventId: Int): Single<Result<EventAnalyticsEntity, CustomError>>
    fun createMenuItem(eventId: Int, title: String): Single<Result<MenuItemEntity, CustomError>>
    fun createList(eventId: Int, name: String): Single<Result<ListEntity, CustomError>>
}
