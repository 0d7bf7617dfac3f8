/*
 * Static, Java-callable wrappers that store a Size or SizeF value, possibly null, into a Bundle
 * under a key.
 */
package app.compat

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSize {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?) {
        bundle.putSize(key, value)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?) {
        bundle.putSizeF(key, value)
    }
}
