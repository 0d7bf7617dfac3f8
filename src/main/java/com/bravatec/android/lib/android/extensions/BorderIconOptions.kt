/*
 * Holds the border width and color for bordered circular tab icons.
 */
package com.bravatec.android.lib.android.extensions

class BorderIconOptions(
    val borderSize: Float,
    val borderColor: Int,
)
