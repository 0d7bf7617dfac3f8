package font

import util.b_2

/**
 * Linearly interpolate between two [FontWeight]s.
 *
 * @param start the fontWeight corresponding to fraction = 0
 * @param stop the fontWeight corresponding to fraction = 1
 * @param fraction a linear interpolation factor between 0.0 and 1.0; if it is negative or greater
 * than 1.0, the result may be coerced to the supported weight range between 1 and 1000.
 *
 * @return a FontWeight value between start and stop based on fraction
 */
fun lerp(start: FontWeight, stop: FontWeight, fraction: Float) =
    FontWeight(b_2.b(start.weight, stop.weight, fraction).coerceIn(1, 1000))
