// Stand-in for the talsano surveys SDK's question point (no registry serves the SDK): its answer
// type (single, multiple, date, text, smiley_scale), its answer options and its settings, handed
// to its screen as a Parcelable; the settings go through the parcel by the answer type.
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.FentaRel

class SurveyQuestionFentaRel internal constructor(
    id: Long,
    val answerType: String,
    @JvmField val answers: List<QuestionPointAnswer>,
    @JvmField internal val settings: SurveyQuestionPointSettings?
) : FentaRel(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(answerType)
        parcel.writeInt(answers.size)
        answers.forEach {
            parcel.writeLong(it.id)
            parcel.writeString(it.possibleAnswer)
            parcel.writeInt(if (it.addingCommentAvailable) 1 else 0)
        }
        parcel.writeInt(if (settings != null) 1 else 0)
        SurveyQuestionPointSettings.writeSettings(answerType, settings, parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SurveyQuestionFentaRel> {
        override fun createFromParcel(parcel: Parcel): SurveyQuestionFentaRel {
            val id = parcel.readLong()
            val answerType = parcel.readString() ?: ""
            val answers = List(parcel.readInt()) {
                QuestionPointAnswer(parcel.readLong(), parcel.readString() ?: "", parcel.readInt() == 1)
            }
            val settings = if (parcel.readInt() == 1) SurveyQuestionPointSettings.parseSettings(answerType, parcel) else null
            return SurveyQuestionFentaRel(id, answerType, answers, settings)
        }

        override fun newArray(size: Int): Array<SurveyQuestionFentaRel?> = arrayOfNulls(size)
    }
}
