/*
 * Converts question settings to and from an Android Parcel by switching on an answer type string
 * that picks one of five settings subclasses. parseSettings builds the object through that
 * subclass's CREATOR, and writeSettings casts to the same subclass before calling its
 * writeToParcel. Neither method writes or reads the answer type itself, so the caller must keep it
 * beside the parcel and pass the same string on both sides.
 */
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import com.talsano.surveys.entities.survey.questions.question.date.FentaRelDateSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.FentaRelMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.single.FentaRelSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.questions.question.text.FentaRelTextSettings

// A stored survey keeps the kind of its settings.
@com.google.gson.annotations.JsonAdapter(com.talsano.surveys.entities.survey.questions.FentaRel.Kinds::class)
internal open class SurveyQuestionPointSettings {
    companion object {

        @JvmStatic
        fun parseSettings(answerType: String, parcel: Parcel): SurveyQuestionPointSettings? {
            // Any string outside the five known types returns null without reading from the
            // parcel; matching is case-sensitive, so "Single" also gives null.
            return when (answerType) {
                "single" -> {
                    FentaRelSingleSettings.CREATOR.createFromParcel(parcel)
                }
                "date" -> {
                    FentaRelDateSettings.CREATOR.createFromParcel(parcel)
                }
                "text" -> {
                    FentaRelTextSettings.CREATOR.createFromParcel(parcel)
                }
                "multiple" -> {
                    FentaRelMultipleSettings.CREATOR.createFromParcel(parcel)
                }
                "smiley_scale" -> {
                    FentaRelSmileyScaleSettings.CREATOR.createFromParcel(parcel)
                }
                else -> null
            }
        }

        @JvmStatic
        fun writeSettings(answerType: String, settings: SurveyQuestionPointSettings?, parcel: Parcel, flag: Int) {
            // Writes nothing when the type is unknown, when settings is null, or when settings is
            // not the subclass the type names, for example "date" with a FentaRelTextSettings.
            when (answerType) {
                "single" -> {
                    (settings as? FentaRelSingleSettings)?.writeToParcel(parcel, flag)
                }
                "date" -> {
                    (settings as? FentaRelDateSettings)?.writeToParcel(parcel, flag)
                }
                "text" -> {
                    (settings as? FentaRelTextSettings)?.writeToParcel(parcel, flag)
                }
                "multiple" -> {
                    (settings as? FentaRelMultipleSettings)?.writeToParcel(parcel, flag)
                }
                "smiley_scale" -> {
                    (settings as? FentaRelSmileyScaleSettings)?.writeToParcel(parcel, flag)
                }
            }
        }
    }
}
