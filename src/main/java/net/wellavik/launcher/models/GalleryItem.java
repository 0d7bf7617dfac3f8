/*
 * Turns gallery JSON into a list of GalleryItem objects sorted by position, and lets each item
 * pass between Android components as a Parcelable. serializeGalleryItems reads either a bare array
 * or an object holding a "gallery" array, builds one item per entry and sorts the result. The
 * Parcel constructor and writeToParcel move the same seven fields, and CREATOR connects them for
 * the framework. Title and description are stored raw and are converted from HTML to plain text
 * only when read.
 */
package net.wellavik.launcher.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.wellavik.launcher.utils.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase para convertir los datos de la galería de imágenes (JSON) a Objetos de Java
 */
public class GalleryItem implements Parcelable {

    private String mType;
    private String mUrl;
    private Integer mPosition;
    private String mTitle;
    private String mScreenshot;
    private String mDescription;
    private String mMode;

    /**
     * Must read the fields in exactly the order writeToParcel writes them (type, url, position,
     * title, screenshot, description, mode); reordering one side without the other puts values
     * into the wrong fields.
     */
    public GalleryItem(Parcel in) {
        mType = in.readString();
        mUrl = in.readString();
        mPosition = in.readInt();
        mTitle = in.readString();
        mScreenshot = in.readString();
        mDescription = in.readString();
        mMode = in.readString();
    }

    /**
     * Constructor de la clase
     */
    public GalleryItem(String mType, String mUrl, int mPosition, String mTitle, String mMode, String mDescription, String mScreenshot) {
        this.mType = mType;
        this.mUrl = mUrl;
        this.mPosition = mPosition;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mMode = mMode;
        this.mScreenshot = mScreenshot;
    }

    // Métodos que implementa Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mUrl);
        dest.writeInt(mPosition);
        dest.writeString(mTitle);
        dest.writeString(mScreenshot);
        dest.writeString(mDescription);
        dest.writeString(mMode);
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public Integer getPosition() {
        return mPosition;
    }

    public String getTitle() {
        // Decodes HTML on every call, so the stored and parcelled value keeps its markup; for
        // example, a stored "A &amp; <b>B</b>" is returned as "A & B".
        return (mTitle != null) ? Html.fromHtml(mTitle).toString() : mTitle;
    }

    public String getDescription() {
        return (mDescription != null) ? Html.fromHtml(mDescription).toString() : mDescription;
    }

    public String getMode() {
        return mMode;
    }

    public String getScreenshot() {
        return mScreenshot;
    }

    /**
     * Genera una lista de tipo ArrayList llena con los datos de la clase galleryItem
     */
    public static ArrayList<GalleryItem> serializeGalleryItems(String jsonGallery, Boolean galleryWrapper) {
        // Stays null when jsonGallery is null, so callers get null rather than an empty list when
        // there is no input.
        ArrayList<GalleryItem> gal = null;

        if (jsonGallery != null) {
            gal = new ArrayList<GalleryItem>();
            try {
                JSONArray galleryArray;

                if (galleryWrapper) {
                    JSONObject gallItems = new JSONObject(jsonGallery);
                    galleryArray = gallItems.getJSONArray("gallery");
                } else {
                    galleryArray = new JSONArray(jsonGallery);
                }
                // Starts at the index AppConfig.Dimens.defaultValue rather than a literal, so that
                // constant decides which entry is read first.
                for (int i = AppConfig.Dimens.defaultValue; i < galleryArray.length(); i++) {
                    JSONObject item = galleryArray.getJSONObject(i);
                    // type, url, position and title are required, and getString or getInt throws
                    // JSONException when one is missing, which ends the loop; mode, description
                    // and screenshot become null when absent.
                    gal.add(new GalleryItem(item.getString("type"), item.getString("url"), item.getInt("position"), item.getString("title"),
                            (item.has("mode") ? item.getString("mode") : null), (item.has("description") ? item.getString("description") : null), (item.has("screenshot") ? item.getString("screenshot") : null)));
                }
            } catch (JSONException e) {
                // The exception is only printed, so the list returned holds just the entries read
                // before the failure, still sorted.
                e.printStackTrace();
            }
        }
        if (gal != null) {
            // Se ordena la galería en base al parámetro posición
            Collections.sort(gal, new Comparator<GalleryItem>() {
                @Override
                public int compare(GalleryItem o1, GalleryItem o2) {
                    // Collections.sort is stable, so items with the same position keep their order
                    // from the JSON.
                    return o1.getPosition().compareTo(o2.getPosition());
                }
            });
        }
        return gal;
    }
    public static final Parcelable.Creator<GalleryItem> CREATOR = new Parcelable.Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
