// Stand-in for the talsano surveys SDK's settings of a call-to-action whose button closes the survey
// (no registry serves the SDK).
package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcel
import android.os.Parcelable

class ButtonCloseCtaSettings(override val timeout: Long?, override val buttonText: String?) : CtaSettings {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(timeout)
        parcel.writeString(buttonText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonCloseCtaSettings> {
        override fun createFromParcel(parcel: Parcel): ButtonCloseCtaSettings = ButtonCloseCtaSettings(parcel.readValue(null) as Long?, parcel.readString())

        override fun newArray(size: Int): Array<ButtonCloseCtaSettings?> = arrayOfNulls(size)
    }
}
