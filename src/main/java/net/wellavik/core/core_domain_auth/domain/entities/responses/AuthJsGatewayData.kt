/*
 * Holds an optional gateway response with a callback, guid and referrer. Each nested class also
 * implements Serializable, because Java serialization needs every object in the tree to be
 * serializable.
 */
package net.wellavik.core.core_domain_auth.domain.entities.responses

import java.io.Serializable

data class AuthJsGatewayData(val response: Response?) : Serializable {
    data class Referrer(
        val section: String?,
        val title: String?,
        val url: String?,
        val reduced: String?,
        val customDimensions: Map<String, String>?,
        val originZone: Int?
    ) : Serializable

    data class Response(
        val callback: String?,
        val referrer: Referrer?,
        val guid: String?
    ) : Serializable
}
