// Stand-in for the talsano surveys SDK's visitor data sent with an answer (no registry serves
// the SDK).
package com.talsano.surveys.infrastructure.network

class VisitorDataRequest {
    var traits: Map<String, String>? = null
    var visitorId: Long? = null
    var visitorUuid: String? = null
}
