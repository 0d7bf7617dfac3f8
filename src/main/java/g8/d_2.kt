package g8

import android.graphics.drawable.Drawable

/**
 * Adds a nullable Drawable getter to e8.d_2, and a_2 reads it.
 */
interface d_2 : e8.d_2 {

    fun f(): Drawable?
}
