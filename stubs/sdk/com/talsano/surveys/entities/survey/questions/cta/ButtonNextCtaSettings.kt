// Stand-in for the talsano surveys SDK's settings of a call-to-action whose button goes on to the next point
// (no registry serves the SDK).
package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcel
import android.os.Parcelable

class ButtonNextCtaSettings(override val timeout: Long?, override val buttonText: String?) : CtaSettings {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(timeout)
        parcel.writeString(buttonText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonNextCtaSettings> {
        override fun createFromParcel(parcel: Parcel): ButtonNextCtaSettings = ButtonNextCtaSettings(parcel.readValue(null) as Long?, parcel.readString())

        override fun newArray(size: Int): Array<ButtonNextCtaSettings?> = arrayOfNulls(size)
    }
}
