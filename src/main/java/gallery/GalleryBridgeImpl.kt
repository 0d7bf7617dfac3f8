/*
 * Decodes Base64 action payloads and parses gallery JSON into items, plus vendor details for
 * extended galleries, then opens GalleryActivity when an item is tapped. Taps pass through a
 * PublishSubject debounced by 500 ms, so a quick burst opens only the last position. galleryItems
 * comes from a GALLERY or GALLERY_EXTENDED action and activity from an item action. An item action
 * that arrives before any gallery action opens nothing. The opened list keeps only items in the
 * tapped item's type family, renumbered from zero.
 */
package gallery

import android.app.Activity
import android.content.Intent
import android.util.Base64
import net.wellavik.planner.features.gallery.activities.GalleryActivity
import org.json.JSONException
import org.json.JSONObject
import app.vendor3.GalleryItem
import app.vendor3.VendorInfo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class GalleryBridgeImpl : GalleryBridge {

    /**
     * Set before parsing, so it stays true even when the extended JSON fails to parse.
     */
    override var isExtended: Boolean = false
    /**
     * Only a successful GALLERY_EXTENDED parse replaces this; a GALLERY action leaves the previous
     * value.
     */
    override var extendedInfo: VendorInfo? = null

    private val positionSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Stored because the debounced subscriber runs later and has no other way to reach the
     * activity.
     */
    private var activity: Activity? = null
    private var galleryItems: List<GalleryItem>? = null

    init {
        observeGalleryPosition()
    }

    /**
     * Handle to a Vendor Gallery.
     *
     */
    override fun handleAction(action: String?, dataEncoded: String?, activity: Activity) {
        // Every action decodes its payload this way; invalid Base64 makes Base64.decode throw
        // IllegalArgumentException to the caller.
        val data = String(Base64.decode(dataEncoded, Base64.DEFAULT), Charsets.UTF_8)
        when (action) {
            "GALLERY_EXTENDED" -> {
                isExtended = true
                try {
                    val json = JSONObject(data)
                    // customDimensions is optional; when absent VendorInfo receives null for it.
                    val extendedJson = json.takeIf { it.has("customDimensions") }
                    val customDimensions = extendedJson
                        ?.getJSONObject("customDimensions")

                    // Every key except customDimensions is required; a missing one throws
                    // JSONException, so extendedInfo and galleryItems keep their previous values.
                    extendedInfo = VendorInfo(
                        json.getBoolean("use_analytics"),
                        json.getString("contactar_url"),
                        json.getString("contactar_anchor"),
                        json.getBoolean("use_lead"),
                        json.getString("phone"),
                        json.getString("reduced"),
                        json.getString("path"),
                        json.getInt("id_empresa"),
                        customDimensions,
                    )

                    galleryItems = GalleryItem.parseGallery(data, true).toMutableList()
                } catch (e: JSONException) {
                    // JSON errors are only logged, and handleAction returns normally.
                    e.printStackTrace()
                }
            }

            "GALLERY_EXTENDED_ITEM",
            "GALLERY_ITEM" -> {
                this.activity = activity
                // The payload must be a plain integer, for example "3" emits 3; anything else
                // throws NumberFormatException before emitting.
                positionSubject.onNext(data.toInt())
            }

            "GALLERY" -> {
                isExtended = false
                galleryItems = GalleryItem.parseGallery(data, false).toMutableList()
            }
        }
    }

    /**
     * Each emission restarts a 500 ms timer: positions 2 at 0 ms and 5 at 200 ms open only 5, at
     * about 700 ms. This RxJava 3 overload emits on the computation scheduler, not the caller's
     * thread.
     */
    fun observeGalleryPosition() {
        positionSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribe { position ->
                activity?.also { openGallery(it, position) }
            }
    }

    /**
     * Method to launch a GalleryActivity with the needed data.
     *
     */
    private fun openGallery(activity: Activity, galleryPosition: Int) {

        // Returns without opening anything when no gallery was parsed or it has no items.
        val galleryData = galleryItems?.takeIf { it.isNotEmpty() } ?: return
        val mutableFilteredGallery = mutableListOf<GalleryItem>()

        // Handle the gallery position filtering:
        filterGalleryPosition(galleryData, mutableFilteredGallery, galleryPosition).apply {
            // this is the Int from filterGalleryPosition, the tapped item's index within the
            // filtered list.
            startGalleryActivity(activity, mutableFilteredGallery, this)
        }
    }

    /**
     * This method is in charge to filter the gallery's position considering the
     * selected item in the vendor gallery.
     *
     */
    fun filterGalleryPosition(
        galleryItems: List<GalleryItem>,
        mutableFilteredGallery: MutableList<GalleryItem>,
        galleryPosition: Int,
    ): Int =
        try {
            // galleryPosition indexes the list here, but collectFilteredItems matches it against
            // each item's position field. An out-of-range index throws and yields 0.
            val item = galleryItems[galleryPosition]
            collectFilteredItems(
                galleryItems = galleryItems,
                out = mutableFilteredGallery,
                validTypes = HashMap<String, String>().apply {
                    // Types are grouped as videorama with photo, video with embedded, and tour
                    // alone. For any other type the map stays empty, nothing matches, and an empty
                    // list opens at 0.
                    when {
                        item.type == "videorama" || item.type == "photo" -> {
                            put("videorama", "")
                            put("photo", "")
                        }

                        item.type == "video" || item.type == "embedded" -> {
                            put("video", "")
                            put("embedded", "")
                        }

                        item.type == "tour" -> {
                            put("tour", "")
                        }
                    }
                },
                galleryPosition = galleryPosition,
            )
        } catch (e: Exception) {
            // Any exception gives index 0.
            0
        }

    // Copies the items of a valid type into [out], renumbered, and returns the new index of the item at [galleryPosition].
    fun collectFilteredItems(
        galleryItems: List<GalleryItem>,
        out: MutableList<GalleryItem>,
        validTypes: HashMap<String, String>,
        galleryPosition: Int
    ): Int {
        // Stays 0 when no kept item's position equals galleryPosition.
        var result = 0
        var index = 0
        for (galleryItem in galleryItems) {
            val type = galleryItem.type
            // Items with a null type are always skipped.
            if (type != null && isValidType(type, validTypes)) {
                // Example: photo at position 0, video at 1, videorama at 2; tapping 2 keeps photo
                // as index 0 and videorama as 1, so the result is 1.
                if (galleryItem.position == galleryPosition) result = index
                // The copy gets the new index as its position, while originalPosition is carried
                // over unchanged.
                out.add(
                    GalleryItem(
                        galleryItem.type,
                        galleryItem.url,
                        index,
                        galleryItem.plainTitle,
                        galleryItem.mode,
                        galleryItem.description,
                        galleryItem.screenshot,
                        galleryItem.originalPosition
                    )
                )
                index++
            }
        }
        return result
    }

    /**
     * A null map accepts every type.
     */
    fun isValidType(currentType: String, validTypes: HashMap<String, String>?): Boolean =
        validTypes?.containsKey(currentType) ?: true

    fun startGalleryActivity(activity: Activity, filteredGallery: List<GalleryItem>, newGalleryPosition: Int) {
        // The extra keys must match what GalleryActivity reads; the list is copied because
        // putParcelableArrayListExtra takes an ArrayList.
        activity.startActivity(
            Intent(activity, GalleryActivity::class.java)
                .putParcelableArrayListExtra(
                    "GalleryActivity\$GalleryItems",
                    ArrayList(filteredGallery)
                )
                .putExtra(
                    "GalleryActivity\$GalleryPosition",
                    newGalleryPosition
                )
        )
    }

    companion object

}
