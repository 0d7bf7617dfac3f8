/*
 * Mutable holder for chip appearance settings; both animation durations default to 150.
 */
package app.ui

import android.content.res.ColorStateList

class ChipStyle {
    var elevation: Int = 0
    var tint: ColorStateList? = null
    var enabled: Boolean = true
    var enterDuration: Long = 150
    var exitDuration: Long = 150
}
