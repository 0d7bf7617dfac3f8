// Stand-in for the talsano surveys SDK's visitor data sent with an answer (no registry serves
// the SDK). The fields a (id), b (uuid) and c (traits) are the short names the app's Java calls.
package com.talsano.surveys.infrastructure.network

class VisitorDataRequest {
    @JvmField var a: Long? = null
    @JvmField var b: String? = null
    @JvmField var c: Map<String, String>? = null

    var traits: Map<String, String>?
        get() = c
        set(v) { c = v }

    var visitorId: Long?
        get() = a
        set(v) { a = v }

    var visitorUuid: String?
        get() = b
        set(v) { b = v }
}
