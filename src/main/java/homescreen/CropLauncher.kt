/*
 * Opens the image cropper for the Uri in the pair, using the pair's Int as the request code.
 */
package homescreen

import android.net.Uri
import com.theartofdev.edmodo.cropper.CropImage
import com.bravatec.android.lib.android.extensions.color
import app.res.ColorIds
import app.res.StringIds

class CropLauncher(private val fragment: HomeFragment) : (Pair<Uri, Int>) -> Unit {
    @Override
    override fun invoke(pair: Pair<Uri, Int>) {
        // Nothing starts when the fragment has no context, such as when it is not attached.
        fragment.context?.let { ctx ->
            val cropIntentBuilder = CropImage.activity(pair.first)
                .d(null)
                .i(ctx.getString(StringIds.cropTitle))
                .c(ctx.color(ColorIds.cropIconColor))
                .g(true)
                .e(false)
                .f(false)
                .h(1, 1)
            // The crop result comes back to the fragment's onActivityResult under the request code
            // pair.second.
            fragment.startActivityForResult(cropIntentBuilder.getIntent(ctx), pair.second)
        }
    }
}
