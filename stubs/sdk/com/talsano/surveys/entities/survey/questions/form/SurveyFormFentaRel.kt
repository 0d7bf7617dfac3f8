// Stand-in for the talsano surveys SDK's form point (no registry serves the SDK): its fields,
// handed to its screen as a Parcelable.
package com.talsano.surveys.entities.survey.questions.form

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.FentaRel

class SurveyFormFentaRel(id: Long, val fields: List<SurveyFormField>?) : FentaRel(id), Parcelable {
    // The short name the app calls.
    fun f(): List<SurveyFormField>? = fields

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(fields?.size ?: -1)
        fields?.forEach {
            parcel.writeString(it.fieldType)
            parcel.writeString(it.label)
            parcel.writeInt(if (it.required) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SurveyFormFentaRel> {
        override fun createFromParcel(parcel: Parcel): SurveyFormFentaRel {
            val id = parcel.readLong()
            val size = parcel.readInt()
            val fields = if (size < 0) null else List(size) {
                SurveyFormField(parcel.readString() ?: "", parcel.readString(), parcel.readInt() == 1)
            }
            return SurveyFormFentaRel(id, fields)
        }

        override fun newArray(size: Int): Array<SurveyFormFentaRel?> = arrayOfNulls(size)
    }
}
