/*
 * Turns guest, event, table, list, menu, group, invitation and wedding-detail operations into HTTP
 * calls, and wraps each reply in a Result whose failure is a CustomError. Each overriding method
 * builds a request on a service from apiService() or coreService(), then passes it through one of
 * two mappers. mapWithConnectivityCheck followed by toFinalResult handles replies wrapped in a
 * PojoResponse and unwraps its response field. mapEmptyWithConnectivityCheck ignores the body and
 * reports Success(true). HTTP status codes become CustomError subtypes in toCustomError, and a
 * failed connectivity check short-circuits to NoInternet. No state is kept between calls beyond
 * the constructor values.
 */
package app.guest.remote

import com.google.gson.JsonElement
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.PojoResponse
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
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
import retrofit2.Response
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import java.io.File

/**
 * Remote guest data source: every call goes through GuestApi at toolsApiUrl or WeddingDetailsApi at
 * coreApiUrl, and always yields a Result whose error side is a CustomError.
 */
@Suppress("TooManyFunctions")
class GuestRemoteDataSource(
    val httpClient: HttpClient,
    val toolsApiUrl: String,
    val coreApiUrl: String,
    val isInternetAvailable: () -> Boolean
) : RemoteGuestApi, Converter {

    /**
     * Each call asks httpClient for a GuestApi bound to toolsApiUrl; every method below except the
     * three named on coreService goes through here.
     */
    fun apiService(): GuestApi =
        httpClient.create(GuestApi::class.java, toolsApiUrl)

    /**
     * This service uses coreApiUrl, unlike apiService(). Only getWeddingDetailsInfo,
     * updateWeddingDetailsInfo and refresh go through it.
     */
    fun coreService(): WeddingDetailsApi =
        httpClient.create(WeddingDetailsApi::class.java, coreApiUrl)

    /**
     * When isSuccessful holds, the body must be non-null. A null becomes Failure(NotFound()) with
     * no exception attached, so an empty success body looks the same as a 404 to callers.
     * Otherwise the code picks the error type and the error body becomes the Throwable message,
     * which is null when there is no error body.
     */
    private fun <T : Any> Response<T>.toResult(): Result<T, CustomError> = if (isSuccessful) {
        body()?.let { Success(it) } ?: Failure(NotFound())
    } else {
        // errorBody()?.string() reads and closes the error body, so the text is only available
        // through the Throwable message afterwards.
        Failure(toCustomError(code(), Throwable(errorBody()?.string())))
    }

    /**
     * On success, any body is ignored and the result is always Success(true). Callers can only tell
     * failures apart by the CustomError subtype.
     */
    private fun Response<Void>.toEmptyResult(): Result<Boolean, CustomError> = if (isSuccessful) {
        Success(true)
    } else {
        Failure(toCustomError(code(), Throwable(errorBody()?.string())))
    }

    /**
     * A Success is unwrapped to the response field of its PojoResponse. A Failure holds no success
     * value, so it passes through by cast with its CustomError unchanged, whether it came from an
     * HTTP error, an empty body or NoInternet.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> Result<PojoResponse<T>, CustomError>.toFinalResult(): Result<T, CustomError> = when (this) {
        is Success -> Success(this.value.response)
        is Failure -> this as Result<T, CustomError>
    }

    /**
     * Only 400, 401 and 404 get their own types; any other status, for example 403, 409 or 500,
     * becomes Unexpected. In every branch the given Throwable becomes the cause, so the server's
     * error text stays reachable from the CustomError.
     */
    private fun toCustomError(code: Int, exception: Throwable): CustomError = when (code) {
        400 -> BadRequest(cause = exception)
        401 -> Unauthorized(cause = exception)
        404 -> NotFound(cause = exception)
        else -> Unexpected(cause = exception)
    }

    /**
     * isInternetAvailable() is called when this chain is built, not when it is subscribed, so a
     * Single built while online still runs the request if the device goes offline before
     * subscription. When offline, the request Single is dropped and never subscribed here, and
     * Failure(NoInternet()) is emitted instead.
     */
    private fun <T : Any> Single<Response<T>>.mapWithConnectivityCheck(): Single<Result<T, CustomError>> =
        when {
            // Runs once for the single emitted Response and turns it into a Result via toResult.
            isInternetAvailable() -> map { it.toResult() }
            else -> Single.just(Failure(NoInternet()))
        }

    /**
     * Same timing as mapWithConnectivityCheck, but for bodiless Response<Void> calls, mapped
     * through toEmptyResult.
     */
    private fun Single<Response<Void>>.mapEmptyWithConnectivityCheck(): Single<Result<Boolean, CustomError>> =
        when {
            isInternetAvailable() -> map { it.toEmptyResult() }
            else -> Single.just(Failure(NoInternet()))
        }

    // region COMMON
    override fun getNewGuestForm(guestId: Int?): Single<Result<RemoteNewGuestFormEntity, CustomError>> =
        apiService().getNewGuestForm(guestId)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Sends the getEmailConfirmation request and unwraps its PojoResponse. The Boolean comes from
     * the server's response field, not from toEmptyResult, so a false value still arrives as a
     * Success.
     */
    override fun clearLocalData(): Single<Result<Boolean, CustomError>> =
        apiService().getEmailConfirmation()
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Sends getEventFormJson, the same request getGuestExport sends, and returns its response
     * field as raw JsonElement without mapping it to a model.
     */
    override fun getRawData(): Single<Result<JsonElement, CustomError>> =
        apiService().getEventFormJson()
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * The reply body is never read, so any successful status yields Success(true).
     */
    override fun updateGuestEmail(guestId: Int, email: String): Single<Result<Boolean, CustomError>> =
        apiService().updateGuestEmail(guestId, email)
            .mapEmptyWithConnectivityCheck()

    /**
     * Unwrapped like every PojoResponse call: a non-2xx status, a null body or no connection each
     * give a Failure.
     */
    override fun getRequestForm(): Single<Result<RemoteRequestFormEntity, CustomError>> =
        apiService().getRequestForm()
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * The file is streamed as the part body and is not read or checked here; a missing file fails
     * only when the request is written.
     */
    override fun uploadImage(imageFile: File): Single<Result<RemoteUrlEntity, CustomError>> {
        // The media type is always image/jpeg, whatever format the file holds.
        val requestFile: RequestBody = imageFile.asRequestBody("image/jpeg".toMediaType())
        // The form field is "image" and the file name sent is always invitationImage.jpg, whatever
        // the local file's name.
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "invitationImage.jpg", requestFile)

        // Sent via uploadInvitationCover; the result carries the RemoteUrlEntity from the response
        // field.
        return apiService().uploadInvitationCover(body)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }
    }
    // endregion

    // region CREATE
    override fun createEvent(
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean
    ): Single<Result<Int, CustomError>> = apiService().createEvent(
        title,
        trackMeals = trackMeals.toInt,
        seatingChart = seatingChart.toInt
    )
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * Returns the created list as the server sends it in the response field, so callers get its
     * server-assigned data rather than echoing name back.
     */
    override fun createList(
        eventId: Int,
        name: String
    ): Single<Result<RemoteListEntity, CustomError>> = apiService().createList(eventId, name)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * customType is passed through as given, including null; no default is filled in here.
     */
    override fun createTable(
        eventId: Int,
        type: String,
        name: String,
        size: Int,
        customType: Int?
    ): Single<Result<RemoteTableEntity, CustomError>> = apiService()
        .createTable(eventId, type, name, size, customType)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * The whole input object is passed to the request unchanged, and the stored template comes
     * back unwrapped.
     */
    override fun createInvitationTemplate(input: RemoteInvitationTemplateInput): Single<Result<RemoteInvitationTemplateEntity, CustomError>> =
        apiService().createInvitationTemplate(input)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Unlike the bodiless calls, the created guest comes back as an entity, so a null response
     * body gives Failure(NotFound()).
     */
    override fun createGuest(
        input: RemoteGuestInfoInput
    ): Single<Result<RemoteGuestInfoEntity, CustomError>> = apiService().createGuest(input)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * Only the group name is sent; no event id is part of this request.
     */
    override fun createGroup(
        name: String
    ): Single<Result<RemoteGroupEntity, CustomError>> = apiService().createGroup(name)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * Sent to the createMenu request with eventId first, returning the created menu item.
     */
    override fun createMenuItem(
        eventId: Int,
        title: String
    ): Single<Result<RemoteMenuItemEntity, CustomError>> = apiService().createMenu(eventId, title)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }
    // endregion

    // region READ
    override fun getTables(
        eventId: Int
    ): Single<Result<List<RemoteTableEntity>, CustomError>> =
        apiService().getTables(eventId).mapWithConnectivityCheck().map { result -> result.toFinalResult() }

    /**
     * The form is loaded per event; an unknown eventId surfaces as NotFound only if the server
     * answers 404.
     */
    override fun getEventForm(
        eventId: Int
    ): Single<Result<RemoteEventFormEntity, CustomError>> = apiService().getEventForm(eventId)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    override fun getWeddingDetailsInfo(): Single<Result<RemoteWeddingDetailsInfoEntity, CustomError>> = coreService().getWeddingDetailsInfo()
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * Sends getEventFormJson, the same request as getRawData, so both methods return the same
     * response field.
     */
    override fun getGuestExport(): Single<Result<JsonElement, CustomError>> =
        apiService().getEventFormJson().mapWithConnectivityCheck().map { result -> result.toFinalResult() }

    /**
     * Sends getRsvpGuests with no event filter; getGuests below sends getRsvpGuestsByEvent for one
     * event.
     */
    override fun getAllGuests(): Single<Result<List<RemoteGuestEntity>, CustomError>> =
        apiService().getRsvpGuests().mapWithConnectivityCheck().map { result -> result.toFinalResult() }

    override fun getGuests(
        eventId: Int
    ): Single<Result<List<RemoteGuestEntity>, CustomError>> =
        apiService().getRsvpGuestsByEvent(eventId)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Sends getAnalytics with no event id; getEventStats returns the same entity type from
     * getEventAnalytics for one event.
     */
    override fun getEventAnalytics(): Single<Result<RemoteEventAnalyticsEntity, CustomError>> =
        apiService().getAnalytics()
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    override fun getEventDetail(eventId: Int): Single<Result<RemoteEventDetailEntity, CustomError>> =
        apiService().getEventDetail(eventId)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Sends getEventAnalytics with the given eventId.
     */
    override fun getEventStats(eventId: Int): Single<Result<RemoteEventAnalyticsEntity, CustomError>> =
        apiService().getEventAnalytics(eventId)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    override fun getGuestHome(): Single<Result<RemoteGuestHomeEntity, CustomError>> =
        apiService().getHome()
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * The request takes eventId first, reversing this method's parameter order, and a null tableId
     * is sent as 0; for example (null, 12) calls getTable(12, 0).
     */
    override fun getTableDetails(
        tableId: Int?,
        eventId: Int
    ): Single<Result<RemoteTableResponseEntity, CustomError>> = apiService()
        .getTable(eventId, tableId ?: 0)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * The lists come back as the response field of one PojoResponse.
     */
    override fun getLists(
        eventId: Int
    ): Single<Result<List<RemoteListEntity>, CustomError>> = apiService().getLists(eventId)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    override fun getInvitationInfo(): Single<Result<RemoteInvitationInfoEntity, CustomError>> =
        apiService().getInvitationInfo()
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Sends getPendingGuests; the plural request yields a single RemotePendingGuestEntity that
     * wraps what the server returns.
     */
    override fun getPendingGuest(): Single<Result<RemotePendingGuestEntity, CustomError>> =
        apiService().getPendingGuests()
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    override fun getGuestsNotAdded(eventId: Int): Single<Result<RemoteEventGuestsNotAddedEntity, CustomError>> =
        apiService().getEventGuestsNotAdded(eventId)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * term is sent as given, with no trimming; an empty term still makes a request.
     */
    override fun searchGuests(term: String): Single<Result<List<RemoteGuestEntity>, CustomError>> =
        apiService().searchGuests(term)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Sends getMenus for the event and unwraps the list of menu items.
     */
    override fun getMenuItems(
        eventId: Int
    ): Single<Result<List<RemoteMenuItemEntity>, CustomError>> =
        apiService().getMenus(eventId).mapWithConnectivityCheck().map { result -> result.toFinalResult() }
    // endregion

    // region DELETE
    override fun deleteGuests(guestIdList: List<Int>): Single<Result<Boolean, CustomError>> =
        apiService().deleteGuests(guestIdList.toString()).mapEmptyWithConnectivityCheck()

    /**
     * The ids are encoded with convertToJsonRaw from Converter, while most other id-list calls
     * here send guestIdList.toString().
     */
    override fun removeGuestsFromEvent(
        eventId: Int,
        guestIdList: List<Int>
    ): Single<Result<Boolean, CustomError>> =
        apiService().removeGuestsFromEvent(eventId, guestIdList.convertToJsonRaw)
            .mapEmptyWithConnectivityCheck()

    /**
     * Bodiless delete: success is Success(true) and failures differ only by CustomError subtype.
     */
    override fun deleteList(
        eventId: Int,
        listId: Int
    ): Single<Result<Boolean, CustomError>> = apiService().deleteList(eventId, listId)
        .mapEmptyWithConnectivityCheck()

    /**
     * Parameters arrive as (tableId, eventId) but deleteTable is called with eventId first.
     */
    override fun deleteTable(tableId: Int, eventId: Int): Single<Result<Boolean, CustomError>> =
        apiService().deleteTable(eventId, tableId).mapEmptyWithConnectivityCheck()

    /**
     * Bodiless delete of the whole event by id.
     */
    override fun deleteEvent(eventId: Int): Single<Result<Boolean, CustomError>> = apiService()
        .deleteEvent(eventId).mapEmptyWithConnectivityCheck()

    /**
     * Bodiless delete by groupId; no event id is sent.
     */
    override fun deleteGroup(groupId: Int): Single<Result<Boolean, CustomError>> =
        apiService().deleteGroup(groupId).mapEmptyWithConnectivityCheck()

    /**
     * Bodiless delete; eventId and menuId keep the same order as the request.
     */
    override fun deleteMenu(
        eventId: Int,
        menuId: Int
    ): Single<Result<Boolean, CustomError>> = apiService().deleteMenu(eventId, menuId)
        .mapEmptyWithConnectivityCheck()
    // endregion

    // region UPDATE
    override fun updateEvent(
        eventId: Int,
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean
    ): Single<Result<Boolean, CustomError>> = apiService().updateEvent(
        eventId,
        title,
        trackMeals = trackMeals.toInt,
        seatingChart = seatingChart.toInt
    )
        .mapEmptyWithConnectivityCheck()

    /**
     * Unlike updateEvent, which ignores the reply, this returns the updated list unwrapped from
     * the response.
     */
    override fun updateList(
        eventId: Int,
        listId: Int,
        name: String
    ): Single<Result<RemoteListEntity, CustomError>> = apiService()
        .updateList(eventId, listId, name)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * Parameters arrive as (tableId, eventId) but updateTable receives eventId first; customType
     * is forwarded as given, including null.
     */
    override fun updateTable(
        tableId: Int,
        eventId: Int,
        type: String,
        name: String,
        size: Int,
        customType: Int?
    ): Single<Result<RemoteTableEntity, CustomError>> = apiService()
        .updateTable(eventId, tableId, type, name, size, customType)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * templateId selects the template and the whole input is sent unchanged.
     */
    override fun updateInvitationTemplate(
        templateId: Int,
        input: RemoteInvitationTemplateInput
    ): Single<Result<RemoteInvitationTemplateEntity, CustomError>> =
        apiService().updateInvitationTemplate(templateId, input)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Sends the sendInvitations request with the input; any successful reply becomes
     * Success(true).
     */
    override fun updateInvitationInfo(input: RemoteInvitationInfoInput): Single<Result<Boolean, CustomError>> =
        apiService().sendInvitations(input).mapEmptyWithConnectivityCheck()

    /**
     * Returns the guest as the server stores it after the update.
     */
    override fun updateGuest(
        guestId: Int,
        input: RemoteGuestInfoInput
    ): Single<Result<RemoteGuestInfoEntity, CustomError>> = apiService()
        .updateGuest(guestId, input)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * guestIdList.toString() gives Kotlin's list text, so [4, 7] is sent as "[4, 7]" and an empty
     * list as "[]"; the other id-list calls built with toString() below follow the same format.
     */
    override fun updateGuestsStatus(
        eventId: Int,
        guestIdList: List<Int>,
        status: Int
    ): Single<Result<Boolean, CustomError>> =
        apiService().updateGuestsStatus(eventId, guestIdList.toString(), status)
            .mapEmptyWithConnectivityCheck()

    /**
     * Calls the unlinkGuests request with parentGuestId first and the related ids encoded by
     * convertToJsonRaw, the reverse of this method's parameter order.
     */
    override fun linkRelatedGuests(
        relatedGuestIdList: List<Int>,
        parentGuestId: Int
    ): Single<Result<Boolean, CustomError>> =
        apiService().unlinkGuests(parentGuestId, relatedGuestIdList.convertToJsonRaw)
            .mapEmptyWithConnectivityCheck()

    /**
     * Returns the renamed group unwrapped from the response field.
     */
    override fun updateGroup(
        groupId: Int,
        name: String
    ): Single<Result<RemoteGroupEntity, CustomError>> = apiService()
        .updateGroup(groupId, name)
        .mapWithConnectivityCheck()
        .map { result -> result.toFinalResult() }

    /**
     * Sends the createWeddingWebsite request and returns the website entity from its response
     * field.
     */
    override fun updateWeddingWebsite(input: RemoteWebsiteInfoInput): Single<Result<RemoteWeddingWebsiteEntity, CustomError>> =
        apiService().createWeddingWebsite(input)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }

    /**
     * Goes to coreApiUrl through coreService; the reply body is ignored and success is
     * Success(true).
     */
    override fun updateWeddingDetailsInfo(input: RemoteWeddingDetailsInfoInput): Single<Result<Boolean, CustomError>> =
        coreService().updateWeddingDetailsInfo(input).mapEmptyWithConnectivityCheck()

    /**
     * eventId and menuId are passed in the same order to updateMenu, and the updated item is
     * returned.
     */
    override fun updateMenuItem(
        eventId: Int,
        menuId: Int,
        title: String
    ): Single<Result<RemoteMenuItemEntity, CustomError>> =
        apiService().updateMenu(eventId, menuId, title)
            .mapWithConnectivityCheck()
            .map { result -> result.toFinalResult() }
    // endregion

    override fun archiveGuests(guestIdList: List<Int>): Single<Result<Boolean, CustomError>> =
        apiService().ignoreGuests(guestIdList.toString()).mapEmptyWithConnectivityCheck()

    /**
     * Sends the confirmGuests request with the ids as list text; success is Success(true).
     */
    override fun removeGuests(guestIdList: List<Int>): Single<Result<Boolean, CustomError>> =
        apiService().confirmGuests(guestIdList.toString()).mapEmptyWithConnectivityCheck()

    /**
     * Parameters arrive as (guestIdList, menuId, eventId); the request takes them in reverse
     * order.
     */
    override fun assignGuestsToMenu(
        guestIdList: List<Int>,
        menuId: Int,
        eventId: Int
    ): Single<Result<Boolean, CustomError>> =
        apiService().updateMenuGuests(eventId, menuId, guestIdList.toString())
            .mapEmptyWithConnectivityCheck()

    /**
     * Parameters arrive as (guestIdList, tableId, eventId); the request takes eventId, tableId and
     * then the ids.
     */
    override fun assignGuestsToTable(
        guestIdList: List<Int>,
        tableId: Int,
        eventId: Int
    ): Single<Result<Boolean, CustomError>> = apiService()
        .updateTableGuests(eventId, tableId, guestIdList.toString())
        .mapEmptyWithConnectivityCheck()

    /**
     * The ids are sent as list text, unlike removeGuestsFromEvent, which uses convertToJsonRaw.
     */
    override fun addGuestsToEvent(
        eventId: Int,
        guestIdList: List<Int>
    ): Single<Result<Boolean, CustomError>> =
        apiService().addGuestsToEvent(eventId, guestIdList.toString())
            .mapEmptyWithConnectivityCheck()

    /**
     * The request takes groupId first and then the ids as list text.
     */
    override fun addGuestsToGroup(
        guestIdList: List<Int>,
        groupId: Int
    ): Single<Result<Boolean, CustomError>> =
        apiService().updateGroupGuests(groupId, guestIdList.toString())
            .mapEmptyWithConnectivityCheck()

    /**
     * The request receives eventId, listId and then the ids as list text, the reverse of this
     * method's parameter order.
     */
    override fun addGuestsToList(
        guestIdList: List<Int>,
        listId: Int,
        eventId: Int
    ): Single<Result<Boolean, CustomError>> =
        apiService().updateListGuests(eventId, listId, guestIdList.toString())
            .mapEmptyWithConnectivityCheck()

    /**
     * The message input is sent whole; any successful reply becomes Success(true).
     */
    override fun sendInvitationMessage(input: RemoteInvitationMessageInput): Single<Result<Boolean, CustomError>> =
        apiService().sendInvitationMessage(input).mapEmptyWithConnectivityCheck()

    /**
     * Only input.guests, encoded by convertToJsonRaw, and input.eventId are sent, in that order.
     */
    override fun importGuests(
        input: RemoteImportGuestInput
    ): Single<Result<Boolean, CustomError>> =
        apiService().importGuests(input.guests.convertToJsonRaw, input.eventId)
            .mapEmptyWithConnectivityCheck()

    /**
     * Sends the deferWeddingDetails request on coreApiUrl and ignores its body, so success is
     * always Success(true).
     */
    override fun refresh(): Single<Result<Boolean, CustomError>> = coreService().deferWeddingDetails()
        .mapEmptyWithConnectivityCheck()


}
