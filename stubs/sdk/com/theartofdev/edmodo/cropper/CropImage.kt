// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which no registry serves. It has
// no crop screen: the intent names the library's crop activity with the image to crop, and the result is
// the image uri that the crop screen sends back as its intent's data.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.content.Intent
import android.net.Uri

object CropImage {
    const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"

    @JvmStatic
    fun activity(uri: Uri?) = ActivityBuilder(uri)

    @JvmStatic
    fun getActivityResult(data: Intent?) = ActivityResult(data?.data)

    class ActivityBuilder(private val source: Uri?) {
        fun getIntent(context: Context): Intent =
            Intent()
                .setClassName(context, "com.theartofdev.edmodo.cropper.CropImageActivity")
                .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
    }

    class ActivityResult(val uri: Uri?)
}
