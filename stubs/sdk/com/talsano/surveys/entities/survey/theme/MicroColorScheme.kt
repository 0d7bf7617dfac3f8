// Stand-in for the talsano surveys SDK's colour scheme of its micro theme (no registry serves the
// SDK): the colour of the answers.
package com.talsano.surveys.entities.survey.theme

class MicroColorScheme(val answerColor: Int) : ColorScheme() {
    // The short name the app calls.
    fun a(): Int = answerColor
}
