// Stand-in for the talsano surveys SDK's colour scheme base (no registry serves the SDK): a stored
// survey keeps the kind of its scheme (micro or classic theme).
package com.talsano.surveys.entities.survey.theme

import com.google.gson.annotations.JsonAdapter
import com.talsano.surveys.entities.survey.questions.FentaRel

@JsonAdapter(FentaRel.Kinds::class)
open class ColorScheme
