// Stand-in for the talsano surveys SDK's answer to one question (no registry serves the SDK).
package com.talsano.surveys.infrastructure.network

class SurveyAnswer(
    var id: Long? = null,
    var value: String? = null
) {
    var progress: Double? = null

    // Set on the answer a call-to-action's button sends.
    var ctaClicked: Boolean? = null

    // The short names the app calls: c is the value, e the id, b whether a call-to-action was clicked.
    var c: String?
        get() = value
        set(v) { value = v }

    var b: Boolean?
        get() = ctaClicked
        set(v) { ctaClicked = v }

    var e: Long?
        get() = id
        set(v) { id = v }
}
