/*
 * Fixed corner size given in dp. toPx passes the size to density.P0, and equality and hashing both
 * go through i_2 on size.
 */
package ui.shape

import s3.e_2
import s3.i_2

class DpCornerSize(
    val size: Float,
) : CornerSize {
    override fun toPx(shapeSize: Long, density: e_2): Float = density.P0(size)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false
        return i_2.s(size, other.size)
    }

    override fun hashCode(): Int = i_2.t(size)

    override fun toString(): String = "CornerSize(size = $size.dp)"
}
