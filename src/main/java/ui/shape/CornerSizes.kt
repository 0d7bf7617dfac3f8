package ui.shape

import s3.e_2

/**
 * percent() throws IllegalArgumentException outside 0..100, because PercentCornerSize checks its
 * value on construction.
 */
object CornerSizes {
    /**
     * A corner size of zero.
     */
    val ZeroCornerSize: CornerSize = object : CornerSize {
        // Ignores both shape size and density, so always yields 0.
        override fun toPx(shapeSize: Long, density: e_2): Float = 0f
        override fun toString(): String {
            return "ZeroCornerSize"
        }
    }

    /**
     * Create [CornerSize] using a percentage value.
     *
     * @param [percent] the percentage to use, in a range of [0, 100], e.g.
     * percent = 40 is 40%
     */
    fun percent(percent: Int): CornerSize = PercentCornerSize(percent.toFloat())

    /**
     * Create a [CornerSize] using an absolute value of [size] dp.
     *
     * @param [size] absolute size in dp
     */
    fun dp(size: Float): CornerSize = DpCornerSize(size)
}
