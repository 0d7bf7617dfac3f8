// Stand-in for the talsano surveys SDK's opacities of its micro theme (no registry serves the SDK).
package com.talsano.surveys.entities.colors

enum class MicroColorControlOpacity(val opacity: Float) {
    AnswerBackground(0.2f),
    Divider(0.1f),
    SurveyBackgroundDim(0.6f);

    // The short name the app calls.
    fun g(): Float = opacity
}
