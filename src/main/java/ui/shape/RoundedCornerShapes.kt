/*
 * Builds RoundedCornerShape values. The single-value helpers create one CornerSize and share it
 * across all four corners through allCorners, while ofSizes creates a separate dp size for each
 * corner.
 */
package ui.shape

object RoundedCornerShapes {
    /**
     * Sets a [RoundedCornerShape] with all corners having a [percent] value.
     */
    fun ofPercent(percent: Int): RoundedCornerShape {
        // A percent outside 0 to 100 throws IllegalArgumentException from PercentCornerSize.
        return allCorners(CornerSizes.percent(percent))
    }

    fun allCorners(corner: CornerSize): RoundedCornerShape {
        return RoundedCornerShape(
            topStart = corner,
            topEnd = corner,
            bottomEnd = corner,
            bottomStart = corner,
        )
    }

    fun ofDp(size: Float): RoundedCornerShape {
        return allCorners(CornerSizes.dp(size))
    }

    fun ofSizes(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float): RoundedCornerShape {
        return RoundedCornerShape(
            topStart = CornerSizes.dp(topStart),
            topEnd = CornerSizes.dp(topEnd),
            bottomEnd = CornerSizes.dp(bottomEnd),
            bottomStart = CornerSizes.dp(bottomStart),
        )
    }

    /**
     * Fifty percent on every corner, built when the object is first accessed.
     */
    val defaultShape: RoundedCornerShape = ofPercent(50)
}
