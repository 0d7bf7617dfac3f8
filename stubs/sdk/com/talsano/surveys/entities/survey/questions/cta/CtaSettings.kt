// Stand-in for the talsano surveys SDK's settings of a call-to-action point (no registry serves
// the SDK): what each kind of CTA carries, its timeout and its button text; a stored survey keeps its kind.
package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.talsano.surveys.entities.survey.questions.FentaRel

@JsonAdapter(FentaRel.Kinds::class)
interface CtaSettings : Parcelable {
    val timeout: Long?
    val buttonText: String?
}
