// Stand-in for the talsano surveys SDK's call-to-action point (no registry serves the SDK): its
// texts and the settings of its button, handed to its screens as a Parcelable.
package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.FentaRel

class SurveyCtaFentaRel(id: Long, val description: String?, val content: String?, val ctaSettings: CtaSettings?) :
    FentaRel(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(description)
        parcel.writeString(content)
        parcel.writeParcelable(ctaSettings, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SurveyCtaFentaRel> {
        override fun createFromParcel(parcel: Parcel): SurveyCtaFentaRel = SurveyCtaFentaRel(
            parcel.readLong(), parcel.readString(), parcel.readString(),
            parcel.readParcelable(CtaSettings::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<SurveyCtaFentaRel?> = arrayOfNulls(size)
    }
}
