// Stand-in for the talsano surveys SDK's survey entity (no registry serves the SDK): a plain
// holder of the members the app reads and writes.
package com.talsano.surveys.entities.survey

import android.graphics.Color
import com.talsano.surveys.entities.survey.questions.FentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

// Its points are its screens, shown one after another in its colour scheme (its theme's: micro or
// classic).
class Survey(
    @JvmField var id: String,
    val settings: SurveySettings? = null,
    var triggerEvents: List<String> = emptyList(),
    var points: List<FentaRel> = emptyList(),
    var colorScheme: ColorScheme = MicroColorScheme(Color.DKGRAY)
) {
    var answeredCount: Int = 0

    // Shown over the whole screen, or as a popup card; the theme of its card's header.
    var fullscreen: Boolean = true
    var themeSettings: ThemeSettings? = null

    fun isFullscreen(): Boolean = fullscreen

    override fun toString(): String = "Survey(id=$id)"
}

class SurveySettings(
    var isSeenOnce: Boolean = false,
    var enabled: Boolean = true,
    var secondsBetweenPresentations: Long = 0,
    var progressShown: Boolean = false
) {
    fun showsProgress(): Boolean = progressShown

    // The short names the app calls.
    fun f(): Boolean = enabled

    fun g(): Long = secondsBetweenPresentations
}

// The header of a survey's card: the logo shown in it.
class ThemeSettings(val logoUrl: String?)
