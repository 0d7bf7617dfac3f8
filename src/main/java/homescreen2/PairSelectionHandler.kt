/*
 * Unpacks an Intent and ImageSource pair and hands both to the fragment view model's openIntent,
 * Intent first, source second.
 */
package homescreen2

import android.content.Intent
import imagepicker.ImageSource

class PairSelectionHandler(private val fragment: HomeScreenFragment) : (Pair<Intent, ImageSource>) -> Unit {
    override fun invoke(pair: Pair<Intent, ImageSource>) {
        onPairSelected(pair)
    }

    private fun onPairSelected(pair: Pair<Intent, ImageSource>) {
        val imagePicked = pair.first
        val imageSource = pair.second
        fragment.viewModel.openIntent(imagePicked, imageSource)
    }
}
