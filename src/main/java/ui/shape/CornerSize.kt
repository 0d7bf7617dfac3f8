/*
 * Converts a corner size into a pixel value from the shape size and density.
 */
package ui.shape

import s3.e_2

interface CornerSize {
    abstract fun toPx(
        shapeSize: Long,
        density: e_2,
    ): Float
}
