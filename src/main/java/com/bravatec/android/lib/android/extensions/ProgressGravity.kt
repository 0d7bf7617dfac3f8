package com.bravatec.android.lib.android.extensions

import com.github.razir.progressbutton.DrawableButton

/**
 * Where TextView.showProgress places the progress: alone, or before or after the text.
 */
enum class ProgressGravity(val value: Int) {
    CENTER(DrawableButton.GRAVITY_CENTER),
    TEXT_START(DrawableButton.GRAVITY_TEXT_START),
    TEXT_END(DrawableButton.GRAVITY_TEXT_END)
}
