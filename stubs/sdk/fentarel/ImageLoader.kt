// Stand-in for the talsano surveys SDK's image loader (not in the tree; no registry serves the
// SDK): it loads an image from its address into a view, with Glide.
package fentarel

import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoader {
    fun load(url: String, into: ImageView) {
        Glide.with(into).load(url).into(into)
    }
}
