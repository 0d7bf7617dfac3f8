/*
 * Turns a finished HTTP call summary into a JSON string of error fields and sends it to one
 * analytics sender, chosen by the call's method and URL. reportError drops two response codes,
 * builds the payload through buildCustomKeys and toJson2, and then walks an ordered list of method
 * and URL-prefix rules. The first rule that matches wins, and anything unmatched goes to the
 * generic sender. Calls whose summary is not native skip the route rules. The URL prefixes are
 * rebuilt from UrlConfig (and, for vendors, the feature flag) on every access rather than cached.
 */
package api.errors

import analytics.events.ChecklistGetHomeErrorSender
import analytics.events.ChecklistGetTaskDetailErrorSender
import analytics.events.ConciergeGetStatusErrorSender
import analytics.events.GenericErrorSender
import analytics.events.GuestlistCreateEventErrorSender
import analytics.events.GuestlistCreateGroupErrorSender
import analytics.events.GuestlistCreateGuestErrorSender
import analytics.events.GuestlistDeleteEventErrorSender
import analytics.events.GuestlistGetEventErrorSender
import analytics.events.GuestlistGetGuestErrorSender
import analytics.events.GuestlistGetHomeErrorSender
import analytics.events.GuestlistImportContactsErrorSender
import analytics.events.GuestlistModifyEventErrorSender
import analytics.events.HomeDirectoryGetHomeErrorSender
import analytics.events.VendorsDirectoryGetCategoriesErrorSender
import analytics.events.VendorsDirectoryGetFavouritesErrorSender
import analytics.events.VendorsDirectoryGetMessagesErrorSender
import analytics.events.VendorsDirectorySearchErrorSender
import analytics.events.WebRequestErrorSender
import app.analytics.NativeEndpointType
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import json.JsonGsonBuilder

class ApiErrorReporter(
    val endpointsConfig: UrlConfig,
    val flagSystemManager: FeatureFlags
) {
    private val requestMethodKey = "api_error_request_method"
    private val urlKey = "api_error_url"
    private val responseCodeKey = "api_error_response_code"
    private val responseBodyKey = "api_error_response_body"
    private val formParamsKey = "api_error_form_params"
    private val userIdKey = "error_user_id"
    private val messageKey = "error_message"
    /**
     * Limits how many response-body characters go into the payload; a 500-character body keeps
     * only its first 200, while a 50-character body is copied whole.
     */
    private val maxBodyLength = 200

    /**
     * Builds "base/segment/" with a trailing slash so that route suffixes such as
     * "directory/search" can be appended directly; any endpoint type not listed yields an empty
     * prefix.
     */
    private fun getPrefixForType(type: NativeEndpointType): String = when (type) {
        NativeEndpointType.NATIVE_ONBOARDING -> "${endpointsConfig.appUsersUrl()}/${endpointsConfig.onboardingUrl()}/"
        NativeEndpointType.NATIVE_VENDORS -> "${endpointsConfig.coreUrl()}/${endpointsConfig.vendorsUrl(flagSystemManager.isVendorsFlagEnabled())}/"
        NativeEndpointType.NATIVE_CHAT -> "${endpointsConfig.coreUrl()}/${endpointsConfig.chatUrl()}/"
        NativeEndpointType.NATIVE_HOME -> "${endpointsConfig.coreUrl()}/${endpointsConfig.homeUrl()}/"
        else -> ""
    }

    /**
     * Produces the same string as the NATIVE_HOME branch above, built directly instead of through
     * getPrefixForType.
     */
    private val homePrefix: String
        get() = "${endpointsConfig.coreUrl()}/${endpointsConfig.homeUrl()}/"
    private val vendorsPrefix: String
        get() = getPrefixForType(NativeEndpointType.NATIVE_VENDORS)
    private val chatPrefix: String
        get() = getPrefixForType(NativeEndpointType.NATIVE_CHAT)
    /**
     * Both the checklist routes and the guestlist routes below sit under this tools-based prefix.
     */
    private val checklistPrefix: String
        get() = "${endpointsConfig.toolsUrl()}/${endpointsConfig.checklistUrl()}/"


    fun reportError(httpCallSummary: HttpCallSummary, userId: String) {
        // Summaries with response code -2 or -5 are dropped before any payload is built, so no
        // sender is called for them.
        if (setOf(-2, -5).contains(httpCallSummary.responseCode)) {
            return
        }
        val payload = buildErrorPayload(httpCallSummary, userId)
        // Branches are tested top to bottom and the first match wins, so a broader prefix placed
        // above a narrower one would capture its traffic. Example: GET on checklistPrefix +
        // "guestlist/event/42" reaches the get-event sender; the same URL with PATCH matches no
        // rule and falls to the generic sender.
        when {
            !httpCallSummary.isNativeCall -> WebRequestErrorSender().send(payload)
            // This rule uses exact equality rather than startsWith, so the home URL with a query
            // string or extra path falls through to the generic sender.
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url == "${homePrefix}tools/main" -> HomeDirectoryGetHomeErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${vendorsPrefix}directory/categories") -> VendorsDirectoryGetCategoriesErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${vendorsPrefix}directory/favourites") -> VendorsDirectoryGetFavouritesErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${vendorsPrefix}directory/messages") -> VendorsDirectoryGetMessagesErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${vendorsPrefix}directory/search") -> VendorsDirectorySearchErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${checklistPrefix}checklist/home") -> ChecklistGetHomeErrorSender().send(payload)
            // The trailing slash means a bare "checklist/task" URL does not match here and ends up
            // in the generic branch.
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${checklistPrefix}checklist/task/") -> ChecklistGetTaskDetailErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/home") -> GuestlistGetHomeErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/event") -> GuestlistGetEventErrorSender().send(payload)
            // Guestlist event URLs are told apart only by HTTP method; GET, POST, PUT and DELETE
            // each map to their own sender.
            httpCallSummary.requestMethod == "POST" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/event") -> GuestlistCreateEventErrorSender().send(payload)
            httpCallSummary.requestMethod == "PUT" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/event") -> GuestlistModifyEventErrorSender().send(payload)
            httpCallSummary.requestMethod == "DELETE" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/event") -> GuestlistDeleteEventErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/guest") -> GuestlistGetGuestErrorSender().send(payload)
            httpCallSummary.requestMethod == "POST" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/guest") -> GuestlistCreateGuestErrorSender().send(payload)
            httpCallSummary.requestMethod == "POST" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/import") -> GuestlistImportContactsErrorSender().send(payload)
            httpCallSummary.requestMethod == "POST" && httpCallSummary.url.startsWith("${checklistPrefix}guestlist/group") -> GuestlistCreateGroupErrorSender().send(payload)
            httpCallSummary.requestMethod == "GET" && httpCallSummary.url.startsWith("${chatPrefix}concierge/status") -> ConciergeGetStatusErrorSender().send(payload)
            else -> GenericErrorSender().send(payload)
        }
    }

    /**
     * The payload is the flat string map from buildCustomKeys, serialized to JSON.
     */
    private fun buildErrorPayload(httpCallSummary: HttpCallSummary, userId: String): String =
        toJson2(buildCustomKeys(httpCallSummary, userId))

    /**
     * A fresh Gson instance is configured and created on every call; nothing is reused between
     * reports.
     */
    private fun toJson2(customKeys: Map<String, String>): String {
        val jsonGsonBuilder = JsonGsonBuilder()
        val gson = jsonGsonBuilder.configure().create()
        return gson.toJson(customKeys)
    }


    /**
     * Every value is stored as a string, including the numeric response code, so the JSON object
     * has only string fields.
     */
    private fun buildCustomKeys(httpCallSummary: HttpCallSummary, userId: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map[requestMethodKey] = httpCallSummary.requestMethod
        map[urlKey] = httpCallSummary.url
        map[responseCodeKey] = httpCallSummary.responseCode.toString()
        // The response body is truncated to at most maxBodyLength characters
        map[responseBodyKey] =
            httpCallSummary.responseBody.substring(0, kotlin.math.min(httpCallSummary.responseBody.length, maxBodyLength))
        // Form params are flattened into one string, each followed by a separator; params a=1 and
        // b=2 give "[a = 1] - [b = 2] - ", and no params give "".
        map[formParamsKey] = httpCallSummary.formParams.fold("") { acc, formParam ->
            "$acc[${formParam.name} = ${formParam.value}] - "
        }
        map[userIdKey] = userId
        // The message is copied as-is, with no truncation.
        map[messageKey] = httpCallSummary.message
        return map
    }
}
