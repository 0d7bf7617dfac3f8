/*
 * Callback that starts the image-crop activity for a picked image. The pair's first value is the
 * source Uri, and its second is the request code under which the result returns to the fragment.
 */
package homescreen2

import android.net.Uri
import com.theartofdev.edmodo.cropper.CropImage
import com.bravatec.android.lib.android.extensions.color
import common.R
import kotlin.Pair
import kotlin.jvm.functions.Function1

class CropListener(
    private val fragment: HomeScreenFragment
) : Function1<Pair<Uri, Int>, Unit> {

    override fun invoke(pair: Pair<Uri, Int>) {
        // Without an attached context nothing is started, so the request is dropped without any
        // error.
        fragment.context?.let {
            fragment.startActivityForResult(
                CropImage.activity(pair.first)
                    .d(null)
                    .i(it.getString(R.string.crop_image_title))
                    .c(it.color(R.color.crop_image_tint))
                    .g(true)
                    .e(false)
                    .f(false)
                    .h(1, 1)
                    .getIntent(it), pair.second
            )
        }
    }
}
