// Stand-in for the talsano surveys SDK's answer to one question (no registry serves the SDK).
package com.talsano.surveys.infrastructure.network

class SurveyAnswer(id: Long? = null, value: String? = null) {
    // The short names the app calls (fields, for its Java): c is the value, e the id.
    @JvmField var c: String? = value
    @JvmField var e: Long? = id

    var id: Long?
        get() = e
        set(v) { e = v }

    var value: String?
        get() = c
        set(v) { c = v }

    var progress: Double? = null

    // Set on the answer a call-to-action's button sends.
    var ctaClicked: Boolean? = null

    // The type of the form field answered.
    var fieldType: String? = null

    // The short names the app calls: b whether a call-to-action was clicked, f the form field's type.
    var b: Boolean?
        get() = ctaClicked
        set(v) { ctaClicked = v }

    var f: String?
        get() = fieldType
        set(v) { fieldType = v }
}
