// Stand-in for the talsano surveys SDK's answer to one question (no registry serves the SDK).
package com.talsano.surveys.infrastructure.network

class SurveyAnswer(
    var id: Long? = null,
    var value: String? = null
) {
    var progress: Double? = null

    // The short names the app calls: c is the value, e the id.
    var c: String?
        get() = value
        set(v) { value = v }

    var e: Long?
        get() = id
        set(v) { id = v }
}
