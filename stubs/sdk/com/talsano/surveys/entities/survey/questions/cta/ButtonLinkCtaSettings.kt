// Stand-in for the talsano surveys SDK's settings of a call-to-action whose button opens a link
// (no registry serves the SDK).
package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcel
import android.os.Parcelable

class ButtonLinkCtaSettings(val link: String?, override val timeout: Long?, override val buttonText: String?) : CtaSettings {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeValue(timeout)
        parcel.writeString(buttonText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonLinkCtaSettings> {
        override fun createFromParcel(parcel: Parcel): ButtonLinkCtaSettings =
            ButtonLinkCtaSettings(parcel.readString(), parcel.readValue(null) as Long?, parcel.readString())

        override fun newArray(size: Int): Array<ButtonLinkCtaSettings?> = arrayOfNulls(size)
    }
}
