/*
 * Shows a toast from a pair of Ints, using the fragment's context.
 */
package homescreen2

import android.widget.Toast

class ToastHandler(private val fragment: HomeScreenFragment) : (Pair<Int, Int>) -> Unit {

    override fun invoke(pair: Pair<Int, Int>) {
        showToast(pair)
    }

    private fun showToast(pair: Pair<Int, Int>) {
        // The first value is the text resource id and the second the toast duration.
        Toast.makeText(fragment.context, pair.first, pair.second).show()
    }
}
