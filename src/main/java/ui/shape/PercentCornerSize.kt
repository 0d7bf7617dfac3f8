/*
 * Corner size expressed as a share of the shape size. It rejects percents outside 0 to 100 and
 * scales l_2.h(shapeSize) by percent/100, so 40 gives 0.4 times that value.
 */
package ui.shape

import i2.l_2
import s3.e_2

data class PercentCornerSize(
    val percent: Float,
) : CornerSize {
    init {
        if (percent < 0 || percent > 100)
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
    }
    override fun toPx(shapeSize: Long, density: e_2): Float {
        return l_2.h(shapeSize) * (percent / 100f)
    }

    override fun toString(): String = "CornerSize(size = $percent%)"
}
