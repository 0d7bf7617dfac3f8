/*
 * Models a remote reply with an optional error and an optional response whose generic results come
 * with page tracking details.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

open class RemotePojoTrackingResponse<T> {

    var error: Error? = null
        /**
         * Only this class itself can assign error, while response stays publicly writable.
         */
        private set
    var response: Response<T>? = null

    class Error(val code: Int?, val message: String?)

    class Response<T>(val results: T? = null, val trackingInfo: TrackingInfo? = null)

    class TrackingInfo(
        val title: String?,
        val url: String?,
        val path: String?,
        val reduced: String?,
        val customDimensions: Map<String, String>?,
        val contentGroups: Map<String, String>?,
    )
}
