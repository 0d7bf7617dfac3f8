// Stand-in for the talsano surveys SDK's NPS scores, 0 to 10 (no registry serves the SDK).
package com.talsano.surveys.entities.models

enum class TalsanoNpsAnswerOption(val score: Int) {
    Zero(0), One(1), Two(2), Three(3), Four(4), Five(5), Six(6), Seven(7), Eight(8), Nine(9), Ten(10);

    // The short name the app calls.
    fun g(): Int = score
}
