/*
 * Linearly interpolates from start to stop by fraction.
 */
package util

import kotlin.math.roundToInt

internal fun lerpFloat(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop
/**
 * Rounds to the nearest int, so 0 to 10 at 0.25 gives 3.
 */
internal fun lerpInt(start: Int, stop: Int, fraction: Float): Int = start + ((stop - start).toDouble() * fraction).roundToInt()
