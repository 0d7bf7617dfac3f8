/*
 * Declares the Retrofit endpoints of the guest-list service: events, lists, tables, menus, guests,
 * groups, RSVP, invitations, analytics and guest import. Retrofit generates the implementation
 * from these annotations, and each call returns a Single that performs one HTTP request when
 * subscribed. Paths are resolved relative to the configured base URL. Every result is wrapped in
 * retrofit2.Response, so HTTP error statuses arrive as normal emissions and callers must check the
 * status code; network and body-conversion failures surface as Single errors instead.
 */
package app.guest.remote

import com.google.gson.JsonElement
import com.bravatec.android.lib.base.classes.PojoResponse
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
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.home.RemoteGuestHomeEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteGuestInfoInput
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
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

/**
 * The interface holds no state and no method depends on another having run. Ordering comes only
 * from ids: event-, list-, table-, menu- and group-scoped calls need ids the server already knows.
 */
interface GuestApi {
    @GET("guestlist/home")
    fun getHome(): Single<Response<PojoResponse<RemoteGuestHomeEntity>>>

    // region - Event
    @GET("guestlist/event/form")
    fun getEventFormJson(): Single<Response<PojoResponse<JsonElement>>>

    /**
     * Returns the typed form for one existing event, whereas getEventFormJson returns the generic
     * form as a raw Gson JsonElement tree that the caller must interpret itself.
     */
    @GET("guestlist/event/{id}/form")
    fun getEventForm(@Path("id") id: Int): Single<Response<PojoResponse<RemoteEventFormEntity>>>

    /**
     * The two settings travel as integers in a form-encoded body. The only data returned is the
     * Int wrapped in PojoResponse, not a full event.
     */
    @POST("guestlist/event")
    @FormUrlEncoded
    fun createEvent(
        @Field("title") title: String,
        @Field("trackMeals") trackMeals: Int,
        @Field("seatingChart") seatingChart: Int
    ): Single<Response<PojoResponse<Int>>>

    /**
     * Declared Void like the other membership writes, so success can only be read from the status
     * code and the event must be re-fetched to see the result.
     */
    @GET("guestlist/event/{id}")
    fun getEventDetail(@Path("id") id: Int): Single<Response<PojoResponse<RemoteEventDetailEntity>>>

    @GET("guestlist/event/{id}/guests")
    fun getEventGuestsNotAdded(@Path("id") id: Int): Single<Response<PojoResponse<RemoteEventGuestsNotAddedEntity>>>

    /**
     * The ids are sent as one pre-built String field, so the separator and formatting are decided
     * by the caller, not by Retrofit.
     */
    @PUT("guestlist/event/{id}/guests")
    @FormUrlEncoded
    fun addGuestsToEvent(@Path("id") id: Int, @Field("ids") listIds: String): Single<Response<Void>>

    /**
     * Applies one status value to every guest id in the string, so setting different statuses
     * takes one call per status.
     */
    @PUT("guestlist/event/{eventId}/status")
    @FormUrlEncoded
    fun updateGuestsStatus(
        @Path("eventId") eventId: Int,
        @Field("guestIds") guestIdList: String,
        @Field("status") status: Int
    ): Single<Response<Void>>

    /**
     * This removal uses PUT on a separate remove path rather than DELETE, so the id list can
     * travel as a form field.
     */
    @PUT("guestlist/event/{eventId}/remove")
    @FormUrlEncoded
    fun removeGuestsFromEvent(
        @Path("eventId") eventId: Int,
        @Field("guestIds") guestIdList: String
    ): Single<Response<Void>>

    /**
     * Sends the same three fields as createEvent. All three must be supplied on every update,
     * because there is no partial variant.
     */
    @PUT("guestlist/event/{id}")
    @FormUrlEncoded
    fun updateEvent(@Path("id") eventId: Int,
                    @Field("title") title: String,
                    @Field("trackMeals") trackMeals: Int,
                    @Field("seatingChart") seatingChart: Int
    ): Single<Response<Void>>

    /**
     * Returns no body, so a caller that caches this event must drop it on a success status.
     */
    @DELETE("guestlist/event/{id}")
    fun deleteEvent(@Path("id") id: Int): Single<Response<Void>>

    @GET("guestlist/event/{id}/lists")
    fun getLists(@Path("id") id: Int): Single<Response<PojoResponse<List<RemoteListEntity>>>>

    @GET("guestlist/event/{id}/menus")
    fun getMenus(@Path("id") id: Int): Single<Response<PojoResponse<List<RemoteMenuItemEntity>>>>

    /**
     * Lists, menus and tables are each fetched per event and return plain lists inside
     * PojoResponse.
     */
    @GET("guestlist/event/{idEvent}/tables")
    fun getTables(@Path("idEvent") idEvent: Int): Single<Response<PojoResponse<List<RemoteTableEntity>>>>

    /**
     * This and the two following methods replace or assign guests for a table, list or menu within
     * one event. Both path ids must belong to the same event.
     */
    @PUT("guestlist/event/{eventId}/table/{tableId}/guests")
    @FormUrlEncoded
    fun updateTableGuests(
        @Path("eventId") eventId: Int,
        @Path("tableId") tableId: Int,
        @Field("ids") guestIdList: String
    ): Single<Response<Void>>

    @PUT("guestlist/event/{eventId}/list/{listId}/guests")
    @FormUrlEncoded
    fun updateListGuests(
        @Path("eventId") eventId: Int,
        @Path("listId") listId: Int,
        @Field("ids") guestIdList: String
    ): Single<Response<Void>>

    @PUT("guestlist/event/{eventId}/menu/{menuId}/guests")
    @FormUrlEncoded
    fun updateMenuGuests(
        @Path("eventId") eventId: Int,
        @Path("menuId") menuId: Int,
        @Field("ids") guestIdList: String
    ): Single<Response<Void>>
    //endregion

    //region - List
    @POST("guestlist/event/{idEvent}/list")
    @FormUrlEncoded
    fun createList(@Path("idEvent") idEvent: Int, @Field("title") title: String): Single<Response<PojoResponse<RemoteListEntity>>>

    /**
     * Unlike updateEvent, this returns the updated list entity, so the caller can refresh its
     * state without another fetch.
     */
    @PUT("guestlist/event/{idEvent}/list/{idList}")
    @FormUrlEncoded
    fun updateList(@Path("idEvent") idEvent: Int,
                   @Path("idList") idList: Int,
                   @Field("title") title: String): Single<Response<PojoResponse<RemoteListEntity>>>


    /**
     * Both the event id and the list id are needed; a list id alone does not identify the
     * resource.
     */
    @DELETE("guestlist/event/{idEvent}/list/{idList}")
    fun deleteList(@Path("idEvent") idEvent: Int, @Path("idList") idList: Int): Single<Response<Void>>
    //endregion

    //region - Table
    @GET("guestlist/event/{idEvent}/table/{idTable}")
    fun getTable(@Path("idEvent") idEvent: Int, @Path("idTable") idTable: Int): Single<Response<PojoResponse<RemoteTableResponseEntity>>>

    @POST("guestlist/event/{idEvent}/table")
    @FormUrlEncoded
    fun createTable(
        @Path("idEvent") idEvent: Int,
        @Field("type") type: String,
        @Field("name") name: String,
        @Field("size") size: Int,
        @Field("customType") customType: Int?,
    ): Single<Response<PojoResponse<RemoteTableEntity>>>

    /**
     * Has the same fields as createTable, with the same omission of a null customType, and returns
     * the stored table.
     */
    @PUT("guestlist/event/{idEvent}/table/{idTable}")
    @FormUrlEncoded
    fun updateTable(
        @Path("idEvent") idEvent: Int,
        @Path("idTable") idTable: Int,
        @Field("type") type: String,
        @Field("name") name: String,
        @Field("size") size: Int,
        @Field("customType") customType: Int?
    ): Single<Response<PojoResponse<RemoteTableEntity>>>

    /**
     * Returns no body; the caller learns of success only from the status code.
     */
    @DELETE("guestlist/event/{idEvent}/table/{idTable}")
    fun deleteTable(@Path("idEvent") idEvent: Int, @Path("idTable") idTable: Int): Single<Response<Void>>
    //endregion

    //region - Menu
    @POST("guestlist/event/{idEvent}/menu")
    @FormUrlEncoded
    fun createMenu(@Path("idEvent") idEvent: Int, @Field("title") title: String): Single<Response<PojoResponse<RemoteMenuItemEntity>>>

    /**
     * Returns the updated menu entity, as updateList does for lists.
     */
    @PUT("guestlist/event/{idEvent}/menu/{idMenu}")
    @FormUrlEncoded
    fun updateMenu(@Path("idEvent") idEvent: Int,
                   @Path("idMenu") idMenu: Int,
                   @Field("title") title: String): Single<Response<PojoResponse<RemoteMenuItemEntity>>>

    /**
     * Deleting a menu needs both the event id and the menu id.
     */
    @DELETE("guestlist/event/{idEvent}/menu/{idMenu}")
    fun deleteMenu(@Path("idEvent") idEvent: Int, @Path("idMenu") idMenu: Int): Single<Response<Void>>
    //endregion

    //region - Guest
    @POST("guestlist/guest")
    fun createGuest(@Body guestInfo: RemoteGuestInfoInput): Single<Response<PojoResponse<RemoteGuestInfoEntity>>>

    /**
     * The guest is sent as a JSON-style body produced by the configured converter, not as form
     * fields. Create and update share one input type.
     */
    @PUT("guestlist/guest/{id}")
    fun updateGuest(@Path("id") id: Int, @Body guestInfo: RemoteGuestInfoInput): Single<Response<PojoResponse<RemoteGuestInfoEntity>>>

    @HTTP(method = "DELETE", path = "guestlist/guest", hasBody = true)
    @FormUrlEncoded
    fun deleteGuests(@Field("ids") guestIdList: String): Single<Response<Void>>

    /**
     * A null guestId removes the query parameter, so the same endpoint serves both an empty form
     * and a form for an existing guest.
     */
    @GET("guestlist/guest/form")
    fun getNewGuestForm(@Query("guestId") guestId: Int?): Single<Response<PojoResponse<RemoteNewGuestFormEntity>>>

    /**
     * Ignore and confirm take the same single ids string as deleteGuests and return no body.
     */
    @PUT("guestlist/guest/ignore")
    @FormUrlEncoded
    fun ignoreGuests(@Field("ids") guestIdList: String): Single<Response<Void>>

    /**
     * Retrofit URL-encodes the term as a query value, so spaces and symbols need no escaping by
     * the caller.
     */
    @GET("guestlist/guest/search")
    fun searchGuests(@Query("term") term: String): Single<Response<PojoResponse<List<RemoteGuestEntity>>>>

    @PUT("guestlist/guest/confirm")
    @FormUrlEncoded
    fun confirmGuests(@Field("ids") guestIdList: String): Single<Response<Void>>

    @POST("guestlist/group")
    @FormUrlEncoded
    fun createGroup(@Field("name") name: String): Single<Response<PojoResponse<RemoteGroupEntity>>>

    /**
     * Renames a group and returns the stored group; group membership is changed separately via
     * updateGroupGuests.
     */
    @PUT("guestlist/group/{id}")
    @FormUrlEncoded
    fun updateGroup(@Path("id") id: Int,
                    @Field("name") name: String): Single<Response<PojoResponse<RemoteGroupEntity>>>

    @DELETE("guestlist/group/{id}")
    fun deleteGroup(@Path("id") id: Int): Single<Response<Void>>

    /**
     * Membership for a group is written as one ids string on the group path.
     */
    @PUT("guestlist/group/{idGroup}/guests")
    @FormUrlEncoded
    fun updateGroupGuests(@Path("idGroup") idGroup: Int, @Field("ids") guestIdList: String): Single<Response<Void>>

    /**
     * The form key here is guestsToUnlink rather than ids. The parent guest is identified only by
     * the path.
     */
    @PUT("guestlist/guest/{parentGuestId}/unlink")
    @FormUrlEncoded
    fun unlinkGuests(@Path("parentGuestId") parentGuestId: Int,
                     @Field("guestsToUnlink") relatedGuestIdList: String): Single<Response<Void>>

    /**
     * Takes no parameters and returns a single entity rather than a list.
     */
    @GET("guestlist/solviLia")
    fun getPendingGuests(): Single<Response<PojoResponse<RemotePendingGuestEntity>>>

    /**
     * Hits the same path as getRsvpGuests but adds an eventId query parameter; getRsvpGuests sends
     * the request without it.
     */
    @GET("guestlist/rsvp/guest/list")
    fun getRsvpGuestsByEvent(@Query("eventId") eventId: Int): Single<Response<PojoResponse<List<RemoteGuestEntity>>>>
    // endregion

    //region - RSVP
    @GET("guestlist/rsvp/emailConfirmation")
    fun getEmailConfirmation(): Single<Response<PojoResponse<Boolean>>>

    /**
     * Changes only the email field of the guest, as a form value.
     */
    @PUT("guestlist/rsvp/guest/{id}")
    @FormUrlEncoded
    fun updateGuestEmail(@Path("id") id: Int, @Field("email") email: String): Single<Response<Void>>

    @GET("guestlist/rsvp/guest/list")
    fun getRsvpGuests(): Single<Response<PojoResponse<List<RemoteGuestEntity>>>>

    @GET("guestlist/rsvp/request/form")
    fun getRequestForm(): Single<Response<PojoResponse<RemoteRequestFormEntity>>>
    //endregion

    //region - Invitations
    @POST("guestlist/rsvp/invitations/message")
    fun sendInvitationMessage(@Body invitationMessage: RemoteInvitationMessageInput): Single<Response<Void>>

    /**
     * Create and update take the same template input and both return the saved template.
     */
    @POST("guestlist/rsvp/invitations/templates")
    fun createInvitationTemplate(@Body template: RemoteInvitationTemplateInput): Single<Response<PojoResponse<RemoteInvitationTemplateEntity>>>

    @PUT("guestlist/rsvp/invitations/templates/{templateId}")
    fun updateInvitationTemplate(
        @Path("templateId") templateId: Int,
        @Body template: RemoteInvitationTemplateInput
    ): Single<Response<PojoResponse<RemoteInvitationTemplateEntity>>>

    /**
     * Posts the website input as a serialized body and returns the created website entity.
     */
    @POST("guestlist/rsvp/weddingWebsite")
    fun createWeddingWebsite(@Body weddingWebsite: RemoteWebsiteInfoInput): Single<Response<PojoResponse<RemoteWeddingWebsiteEntity>>>

    @GET("guestlist/rsvp/invitations/info")
    fun getInvitationInfo(): Single<Response<PojoResponse<RemoteInvitationInfoEntity>>>

    /**
     * The send request carries its whole payload in the body and returns no data.
     */
    @POST("guestlist/rsvp/invitations/send")
    fun sendInvitations(@Body input: RemoteInvitationInfoInput): Single<Response<Void>>

    @Multipart
    @POST("guestlist/rsvp/invitations/cover")
    fun uploadInvitationCover(@Part part: MultipartBody.Part): Single<Response<PojoResponse<RemoteUrlEntity>>>
    //endregion

    @GET("guestlist/analytics")
    fun getAnalytics(): Single<Response<PojoResponse<RemoteEventAnalyticsEntity>>>

    @GET("guestlist/event/{id}/analytics")
    fun getEventAnalytics(@Path("id") id: Int): Single<Response<PojoResponse<RemoteEventAnalyticsEntity>>>

    /**
     * The guest data goes as one pre-serialized string field. A null idEvent is omitted from the
     * form, so the import is not tied to an event.
     */
    @POST("guestlist/import")
    @FormUrlEncoded
    fun importGuests(@Field("guests") importedGuests: String,
                     @Field("event") idEvent: Int?): Single<Response<Void>>
}
