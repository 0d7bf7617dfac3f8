// Stand-in for the talsano surveys SDK's workspace (no registry serves the SDK): the surveys
// loaded at one time.
package com.talsano.surveys.entities.survey

import java.util.Date

class Workspace(val date: Date, val surveys: List<Survey>) {
    // The short name the app calls.
    fun b(): List<Survey> = surveys
}
