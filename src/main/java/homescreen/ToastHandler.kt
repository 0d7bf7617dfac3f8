/*
 * Shows a toast whose text is the string resource id in first and whose duration is second.
 */
package homescreen

import android.widget.Toast

class ToastHandler(private val fragment: HomeFragment) : (Pair<Int, Int>) -> Unit {

    override fun invoke(pair: Pair<Int, Int>) {
        Toast.makeText(fragment.context, pair.first, pair.second).show()
    }
}
