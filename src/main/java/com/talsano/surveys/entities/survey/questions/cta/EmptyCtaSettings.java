/*
 * Call-to-action settings whose timeout and button text are constants. Only the two display fields
 * are stored; they are read from JSON under their @Json names and carried through a Parcel.
 */
package com.talsano.surveys.entities.survey.questions.cta;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class EmptyCtaSettings implements CtaSettings {

    @Json(name = "timeout_display")
    public boolean timeoutDisplay;
    @Json(name = "timeout_display_count")
    public int timeoutDisplayCount;

    @Override
    public Long getTimeout() {
        return -1L;
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them; the boolean goes as one
        // byte, 1 or 0.
        dest.writeByte(this.timeoutDisplay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.timeoutDisplayCount);
    }

    public EmptyCtaSettings() {
    }

    public EmptyCtaSettings(Parcel in) {
        // Any non-zero byte reads back as true; changing the field order here without matching
        // writeToParcel would misread both values.
        this.timeoutDisplay = in.readByte() != 0;
        this.timeoutDisplayCount = in.readInt();
    }

    public static final Parcelable.Creator<EmptyCtaSettings> CREATOR = new Parcelable.Creator<EmptyCtaSettings>() {
        @Override
        public EmptyCtaSettings createFromParcel(Parcel source) {
            return new EmptyCtaSettings(source);
        }

        @Override
        public EmptyCtaSettings[] newArray(int size) {
            return new EmptyCtaSettings[size];
        }
    };
}
