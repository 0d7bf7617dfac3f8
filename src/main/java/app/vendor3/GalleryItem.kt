/*
 * A Parcelable gallery entry built from JSON. parseGallery reads either a bare array or an
 * object's "gallery" array and returns items sorted by position. Title and description are kept
 * raw, and plainTitle and description return them decoded from HTML as plain text. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package app.vendor3

import android.os.Parcel
import android.os.Parcelable
import com.bravatec.android.lib.android.extensions.toHtml
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GalleryItem : Parcelable {

    val type: String?
    val url: String?

    var position: Int
    val title: String?
    val screenshot: String?
    val rawDescription: String?
    val mode: String?
    val originalPosition: Int

    // Named arguments keep the parcel read order, which differs from the parameter order
    constructor(source: Parcel) : this(
            type = source.readString(),
            url = source.readString(),
            position = source.readInt(),
            title = source.readString(),
            screenshot = source.readString(),
            description = source.readString(),
            mode = source.readString(),
            originalPosition = source.readInt()
    )

    /**
     * Parameter order (mode, description, screenshot) differs from the parcel order, so positional
     * calls must follow this list.
     */
    constructor(
            type: String?,
            url: String?,
            position: Int,
            title: String?,
            mode: String?,
            description: String?,
            screenshot: String?,
            originalPosition: Int
    ) : super() {
        this.type = type
        this.url = url
        this.position = position
        this.title = title
        // The description property returns this value decoded from HTML, not as stored.
        this.rawDescription = description
        this.mode = mode
        this.screenshot = screenshot
        this.originalPosition = originalPosition
    }

    val plainTitle: String?
        get() = title?.toHtml()?.toString()

    val description: String?
        get() = rawDescription?.toHtml()?.toString()

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The write order must match the read order in the Parcel constructor, or fields land in the
     * wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(url)
        dest.writeInt(position)
        dest.writeString(title)
        dest.writeString(screenshot)
        dest.writeString(rawDescription)
        dest.writeString(mode)
        dest.writeInt(originalPosition)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GalleryItem> = object : Parcelable.Creator<GalleryItem> {
            override fun createFromParcel(source: Parcel): GalleryItem = GalleryItem(source)
            override fun newArray(size: Int): Array<GalleryItem?> = arrayOfNulls(size)
        }

        fun parseGallery(json: String?, isGalleryExtended: Boolean): List<GalleryItem> {
            val items = mutableListOf<GalleryItem>()
            if (json != null) {
                try {
                    // When true, the input must be an object like {"gallery":[...]}; when false,
                    // the input must be a bare array.
                    val jsonArray = if (isGalleryExtended) JSONObject(json).getJSONArray("gallery") else JSONArray(json)
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // The type, url, position and title keys are required, and a missing one
                        // throws JSONException; position fills originalPosition as well.
                        val item = GalleryItem(
                                jsonObject.getString("type"),
                                jsonObject.getString("url"),
                                jsonObject.getInt("position"),
                                jsonObject.getString("title"),
                                if (jsonObject.has("mode")) jsonObject.getString("mode") else null,
                                if (jsonObject.has("description")) jsonObject.getString("description") else null,
                                if (jsonObject.has("screenshot")) jsonObject.getString("screenshot") else null,
                                jsonObject.getInt("position")
                        )
                        items.add(item)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Positions 3, 1, 2 come back in the order 1, 2, 3; a null json gives an empty list.
            return items.sortedBy { it.position }
        }
    }
}
