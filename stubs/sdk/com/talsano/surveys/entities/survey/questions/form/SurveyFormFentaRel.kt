// Stand-in for the talsano surveys SDK's form point (no registry serves the SDK): its fields.
package com.talsano.surveys.entities.survey.questions.form

import com.talsano.surveys.entities.survey.questions.FentaRel

class SurveyFormFentaRel(id: Long, val fields: List<SurveyFormField>?) : FentaRel(id) {
    // The short name the app calls.
    fun f(): List<SurveyFormField>? = fields
}
