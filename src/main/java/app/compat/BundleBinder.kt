/*
 * Static, Java-callable wrapper that stores an IBinder, possibly null, into a Bundle.
 */
package app.compat

import android.os.Bundle
import android.os.IBinder

object BundleBinder {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, value: IBinder?) {
        bundle.putBinder(key, value)
    }
}
