/*
 * Holds per-network enabled flags and links for call-to-action settings. Moshi fills them from
 * JSON through the @Json names, and the object is passed between components as a Parcelable.
 * Timeout and button text are constants rather than stored values. Parcel writing and reading walk
 * the six fields in one fixed order: flag, then link, for each network.
 */
package com.talsano.surveys.entities.survey.questions.cta;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class SocialCtaSettings implements CtaSettings {

    @Json(name = "facebook")
    public boolean facebookEnabled;

    @Json(name = "facebook_link")
    public String facebookLink;

    @Json(name = "twitter")
    public boolean twitterEnabled;

    @Json(name = "twitter_link")
    public String twitterLink;

    @Json(name = "google_plus")
    public boolean googlePlusEnabled;

    @Json(name = "google_plus_link")
    public String googlePlusLink;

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
        dest.writeByte(this.facebookEnabled ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString then returns null, so an absent link stays
        // absent after the round trip.
        dest.writeString(this.facebookLink);
        dest.writeByte(this.twitterEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.twitterLink);
        dest.writeByte(this.googlePlusEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.googlePlusLink);
    }

    public SocialCtaSettings() {
    }

    public SocialCtaSettings(Parcel in) {
        // Reads must mirror writeToParcel exactly; inserting a field in one place only would shift
        // every later read onto the wrong bytes.
        this.facebookEnabled = in.readByte() != 0;
        this.facebookLink = in.readString();
        this.twitterEnabled = in.readByte() != 0;
        this.twitterLink = in.readString();
        this.googlePlusEnabled = in.readByte() != 0;
        this.googlePlusLink = in.readString();
    }

    public static final Parcelable.Creator<SocialCtaSettings> CREATOR = new Parcelable.Creator<SocialCtaSettings>() {
        @Override
        public SocialCtaSettings createFromParcel(Parcel source) {
            return new SocialCtaSettings(source);
        }

        @Override
        public SocialCtaSettings[] newArray(int size) {
            return new SocialCtaSettings[size];
        }
    };
}
