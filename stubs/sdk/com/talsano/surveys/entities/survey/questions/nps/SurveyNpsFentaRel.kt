// Stand-in for the talsano surveys SDK's NPS question (no registry serves the SDK), handed to its
// screen as a Parcelable.
package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.FentaRel

class SurveyNpsFentaRel(id: Long, val settings: SurveyNpsPointSettings?) : FentaRel(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(if (settings != null) 1 else 0)
        parcel.writeString(settings?.lowestDescription)
        parcel.writeString(settings?.highestDescription)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SurveyNpsFentaRel> {
        override fun createFromParcel(parcel: Parcel): SurveyNpsFentaRel {
            val id = parcel.readLong()
            val hasSettings = parcel.readInt() == 1
            val lowest = parcel.readString()
            val highest = parcel.readString()
            return SurveyNpsFentaRel(id, if (hasSettings) SurveyNpsPointSettings(lowest, highest) else null)
        }

        override fun newArray(size: Int): Array<SurveyNpsFentaRel?> = arrayOfNulls(size)
    }
}
