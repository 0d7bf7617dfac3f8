// Stand-in for the talsano surveys SDK's form field (no registry serves the SDK): its type
// (first_name, email, confirmation, security_info, ...), its label and whether it must be filled.
package com.talsano.surveys.entities.survey.questions.form

class SurveyFormField(val fieldType: String, val label: String?, val required: Boolean)
