/*
 * Declares the remote contract for guest and event planning data, covering wedding details,
 * guests, events, tables, lists, menus, groups, invitations, the wedding website and image upload.
 * Callers get each answer through an RxJava Single, so no network work is implied until a
 * subscriber arrives. Reads return typed remote entities, JsonElement trees or lists, while many
 * writes answer with a flag or the updated entity. Most event-scoped operations are addressed by
 * an Int eventId, and several also need a table, list or menu id.
 */
package app.guest.remote

import com.google.gson.JsonElement
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result

import java.io.File

import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.RemoteMenuItemEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.RemoteRequestFormEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.common.RemoteUrlEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event.RemoteEventAnalyticsEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event.RemoteEventDetailEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event.RemoteEventFormEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event.RemoteEventGuestsNotAddedEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.group.RemoteGroupEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.guestinfo.RemoteGuestEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.guestinfo.RemoteGuestInfoEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.guestinfo.RemoteNewGuestFormEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.guestinfo.RemotePendingGuestEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteWeddingDetailsInfoEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteWeddingDetailsInfoInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.home.RemoteGuestHomeEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteGuestInfoInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteImportGuestInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteInvitationInfoInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteInvitationMessageInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteInvitationTemplateInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteWebsiteInfoInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations.RemoteInvitationInfoEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations.RemoteInvitationTemplateEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations.RemoteWeddingWebsiteEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.list.RemoteListEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.table.RemoteTableEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.table.RemoteTableResponseEntity

import io.reactivex.rxjava3.core.Single

/**
 * Every call returns a Single wrapping a Result whose error side is always CustomError. Many writes
 * report only a Boolean, so callers must check both the error and the Boolean value.
 */
interface RemoteGuestApi {
  /**
   * The input model for updates sits in the same package as this entity, so the two are kept in
   * step when a field is added.
   */
  fun getWeddingDetailsInfo(): Single<Result<RemoteWeddingDetailsInfoEntity, CustomError>>
  fun getGuestHome(): Single<Result<RemoteGuestHomeEntity, CustomError>>
  fun getGuests(eventId: Int): Single<Result<List<RemoteGuestEntity>, CustomError>>
  fun getEventForm(eventId: Int): Single<Result<RemoteEventFormEntity, CustomError>>
  /**
   * guestId is nullable, so the form can be requested without a guest id; implementations must
   * handle the null case rather than assume a value.
   */
  fun getNewGuestForm(guestId: Int?): Single<Result<RemoteNewGuestFormEntity, CustomError>>
  fun getEventDetail(eventId: Int): Single<Result<RemoteEventDetailEntity, CustomError>>
  /**
   * This returns the same analytics type as getEventAnalytics further down, but scoped to one
   * eventId, while getEventAnalytics takes no arguments.
   */
  fun getEventStats(eventId: Int): Single<Result<RemoteEventAnalyticsEntity, CustomError>>
  fun deleteEvent(eventId: Int): Single<Result<Boolean, CustomError>>
  /**
   * The result is an untyped JsonElement, so the caller has to parse it and no compile-time shape
   * check protects it.
   */
  fun getGuestExport(): Single<Result<JsonElement, CustomError>>

  fun updateWeddingDetailsInfo(input: RemoteWeddingDetailsInfoInput): Single<Result<Boolean, CustomError>>
  fun getRequestForm(): Single<Result<RemoteRequestFormEntity, CustomError>>
  /**
   * Like getGuestExport, the answer is raw JSON whose structure this contract does not fix.
   */
  fun getRawData(): Single<Result<JsonElement, CustomError>>

  /**
   * updateGuest and createGuest share RemoteGuestInfoInput and both return the stored guest info,
   * so a caller can refresh its view from the response.
   */
  fun updateGuest(guestId: Int, input: RemoteGuestInfoInput): Single<Result<RemoteGuestInfoEntity, CustomError>>
  fun createGuest(input: RemoteGuestInfoInput): Single<Result<RemoteGuestInfoEntity, CustomError>>
  /**
   * Creation yields an Int, while updateEvent only returns a success flag.
   */
  fun createEvent(title: String, trackMeals: Boolean, seatingChart: Boolean): Single<Result<Int, CustomError>>
  fun updateEvent(eventId: Int, title: String, trackMeals: Boolean, seatingChart: Boolean): Single<Result<Boolean, CustomError>>
  fun getGuestsNotAdded(eventId: Int): Single<Result<RemoteEventGuestsNotAddedEntity, CustomError>>
  /**
   * The add, remove and status calls take a list of guest ids. An empty list is not excluded by
   * the type, so callers decide whether to send one.
   */
  fun addGuestsToEvent(eventId: Int, guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
  fun removeGuestsFromEvent(eventId: Int, guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
  /**
   * status is a bare Int, so its allowed values are not enforced here.
   */
  fun updateGuestsStatus(eventId: Int, guestIdList: List<Int>, status: Int): Single<Result<Boolean, CustomError>>

  fun getTables(eventId: Int): Single<Result<List<RemoteTableEntity>, CustomError>>
  /**
   * Parameter order here is guests, table, then event, unlike createTable and updateTable, which
   * start with eventId. All three are Int values, so named arguments guard against a silent swap.
   */
  fun assignGuestsToTable(guestIdList: List<Int>, tableId: Int, eventId: Int): Single<Result<Boolean, CustomError>>
  /**
   * tableId is nullable, so table details can be asked for with only an eventId.
   */
  fun getTableDetails(tableId: Int?, eventId: Int): Single<Result<RemoteTableResponseEntity, CustomError>>
  /**
   * customType is optional, and type is a free String. Neither is checked against any set of
   * values in this contract.
   */
  fun createTable(eventId: Int, type: String, name: String, size: Int, customType: Int?): Single<Result<RemoteTableEntity, CustomError>>
  fun updateTable(tableId: Int, eventId: Int, type: String, name: String, size: Int, customType: Int?): Single<Result<RemoteTableEntity, CustomError>>
  /**
   * Deleting needs both tableId and eventId, so a table is addressed within its event.
   */
  fun deleteTable(tableId: Int, eventId: Int): Single<Result<Boolean, CustomError>>

  fun getPendingGuest(): Single<Result<RemotePendingGuestEntity, CustomError>>
  fun getLists(eventId: Int): Single<Result<List<RemoteListEntity>, CustomError>>

  /**
   * Takes a local File and returns the URL entity for the uploaded image. Reading the file happens
   * when the Single runs, not when it is created.
   */
  fun uploadImage(imageFile: File): Single<Result<RemoteUrlEntity, CustomError>>
  fun createList(eventId: Int, name: String): Single<Result<RemoteListEntity, CustomError>>
  /**
   * Here the order is guests, list, then event, while updateList and deleteList take eventId
   * first. Use named arguments.
   */
  fun addGuestsToList(guestIdList: List<Int>, listId: Int, eventId: Int): Single<Result<Boolean, CustomError>>
  fun updateList(eventId: Int, listId: Int, name: String): Single<Result<RemoteListEntity, CustomError>>
  fun deleteList(eventId: Int, listId: Int): Single<Result<Boolean, CustomError>>

  fun sendInvitationMessage(input: RemoteInvitationMessageInput): Single<Result<Boolean, CustomError>>
  fun getInvitationInfo(): Single<Result<RemoteInvitationInfoEntity, CustomError>>
  fun updateInvitationInfo(input: RemoteInvitationInfoInput): Single<Result<Boolean, CustomError>>
  /**
   * updateInvitationTemplate and createInvitationTemplate share one input type. Only the update
   * takes a templateId, and both return the saved template.
   */
  fun updateInvitationTemplate(templateId: Int, input: RemoteInvitationTemplateInput): Single<Result<RemoteInvitationTemplateEntity, CustomError>>
  fun createInvitationTemplate(input: RemoteInvitationTemplateInput): Single<Result<RemoteInvitationTemplateEntity, CustomError>>
  fun updateWeddingWebsite(input: RemoteWebsiteInfoInput): Single<Result<RemoteWeddingWebsiteEntity, CustomError>>

  fun getMenuItems(eventId: Int): Single<Result<List<RemoteMenuItemEntity>, CustomError>>
  fun createMenuItem(eventId: Int, title: String): Single<Result<RemoteMenuItemEntity, CustomError>>
  fun updateMenuItem(eventId: Int, menuId: Int, title: String): Single<Result<RemoteMenuItemEntity, CustomError>>
  fun deleteMenu(eventId: Int, menuId: Int): Single<Result<Boolean, CustomError>>
  /**
   * This follows the same guests, target, event order as the table and list assignment calls.
   */
  fun assignGuestsToMenu(guestIdList: List<Int>, menuId: Int, eventId: Int): Single<Result<Boolean, CustomError>>
  fun getEventAnalytics(): Single<Result<RemoteEventAnalyticsEntity, CustomError>>

  fun createGroup(name: String): Single<Result<RemoteGroupEntity, CustomError>>
  fun deleteGroup(groupId: Int): Single<Result<Boolean, CustomError>>
  fun updateGroup(groupId: Int, name: String): Single<Result<RemoteGroupEntity, CustomError>>

  /**
   * deleteGuests, removeGuests and archiveGuests have identical signatures, so the compiler cannot
   * catch a call to the wrong one.
   */
  fun deleteGuests(guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
  fun addGuestsToGroup(guestIdList: List<Int>, groupId: Int): Single<Result<Boolean, CustomError>>
  fun updateGuestEmail(guestId: Int, email: String): Single<Result<Boolean, CustomError>>
  fun getAllGuests(): Single<Result<List<RemoteGuestEntity>, CustomError>>
  /**
   * term is passed as a plain String, and any trimming or empty-term handling is left to the
   * implementation.
   */
  fun searchGuests(term: String): Single<Result<List<RemoteGuestEntity>, CustomError>>
  /**
   * The import answers only with a flag, not with the guests it created, so the guest list must be
   * fetched again to see them.
   */
  fun importGuests(input: RemoteImportGuestInput): Single<Result<Boolean, CustomError>>

  fun removeGuests(guestIdList: List<Int>): Single<Result<Boolean, CustomError>>
  fun archiveGuests(guestIdList: List<Int>): Single<Result<Boolean, CustomError>>

  // Relations
  fun linkRelatedGuests(relatedGuestIdList: List<Int>, parentGuestId: Int): Single<Result<Boolean, CustomError>>

  /**
   * No arguments are taken, and the only outcome reported is the Boolean inside the Result.
   */
  fun refresh(): Single<Result<Boolean, CustomError>>

  /**
   * The name refers to local data while the result, like the other writes, is only a Boolean, so
   * callers cannot tell from it what was cleared.
   */
  fun clearLocalData(): Single<Result<Boolean, CustomError>>
}
