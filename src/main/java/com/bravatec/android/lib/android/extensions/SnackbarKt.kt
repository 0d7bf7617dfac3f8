package com.bravatec.android.lib.android.extensions

import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/** Shows the snackbar raised [bottomOffset] pixels above its usual place (over a bottom bar). */
fun Snackbar.showInCustomPosition(bottomOffset: Float) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.bottomMargin += bottomOffset.toInt()
        view.layoutParams = it
    }
    show()
}
