package com.bravatec.android.lib.android.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the image at the url into the view; a null url clears what the view showed.
 */
fun ImageView.loadDrawable(url: String?) {
    Glide.with(this).load(url).into(this)
}
