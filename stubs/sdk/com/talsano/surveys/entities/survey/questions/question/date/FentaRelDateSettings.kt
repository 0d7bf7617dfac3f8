// Stand-in for the talsano surveys SDK's settings of a date question (no registry serves the SDK):
// it carries nothing the app reads, so its parcel is empty.
package com.talsano.surveys.entities.survey.questions.question.date

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings

internal class FentaRelDateSettings : SurveyQuestionPointSettings(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FentaRelDateSettings> {
        override fun createFromParcel(parcel: Parcel): FentaRelDateSettings = FentaRelDateSettings()

        override fun newArray(size: Int): Array<FentaRelDateSettings?> = arrayOfNulls(size)
    }
}
