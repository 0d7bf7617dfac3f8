// Stand-in for the talsano surveys SDK's colour scheme of its micro theme (no registry serves the
// SDK): the colour of the answers and of the texts (the answers' colour unless given), of its card
// and of the screen around it.
package com.talsano.surveys.entities.survey.theme

import android.graphics.Color

class MicroColorScheme(
    val answerColor: Int,
    val textColor: Int = answerColor,
    val background: Int = Color.WHITE,
    val accentBackground: Int = Color.LTGRAY
) : ColorScheme() {
    // The short names the app calls: a and c the answers' colour, e the texts'.
    fun a(): Int = answerColor

    fun c(): Int = answerColor

    fun e(): Int = textColor
}
