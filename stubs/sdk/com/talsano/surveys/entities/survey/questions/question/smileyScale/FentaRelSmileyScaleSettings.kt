// Stand-in for the talsano surveys SDK's settings of a smiley-scale question (no registry serves
// the SDK): the descriptions under its leftmost and rightmost face.
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings

internal class FentaRelSmileyScaleSettings(val leftDescription: String?, val rightDescription: String?) :
    SurveyQuestionPointSettings(), Parcelable {

    // The short names the app calls.
    fun c(): String? = leftDescription

    fun d(): String? = rightDescription

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(leftDescription)
        parcel.writeString(rightDescription)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FentaRelSmileyScaleSettings> {
        override fun createFromParcel(parcel: Parcel): FentaRelSmileyScaleSettings =
            FentaRelSmileyScaleSettings(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<FentaRelSmileyScaleSettings?> = arrayOfNulls(size)
    }
}
