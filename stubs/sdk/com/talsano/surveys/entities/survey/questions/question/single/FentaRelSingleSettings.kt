// Stand-in for the talsano surveys SDK's settings of a single-choice question (no registry serves the SDK):
// whether its answers are shown shuffled, and whether the last answer stays last.
package com.talsano.surveys.entities.survey.questions.question.single

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings

internal class FentaRelSingleSettings(val shuffleAnswers: Boolean?, val shuffleAnswersWithoutLast: Boolean?) :
    SurveyQuestionPointSettings(), Parcelable {

    // The short names the app calls.
    fun c(): Boolean? = shuffleAnswers

    fun d(): Boolean? = shuffleAnswersWithoutLast

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(shuffleAnswers)
        parcel.writeValue(shuffleAnswersWithoutLast)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FentaRelSingleSettings> {
        override fun createFromParcel(parcel: Parcel): FentaRelSingleSettings =
            FentaRelSingleSettings(parcel.readValue(null) as Boolean?, parcel.readValue(null) as Boolean?)

        override fun newArray(size: Int): Array<FentaRelSingleSettings?> = arrayOfNulls(size)
    }
}
