package ui.layout.intrinsic

import s3.e_2
import s3.v_2

/**
 * This class is used to measure components based on its window insets.
 */
interface IntrinsicMeasurer {
    /**
     * Width queries take a layout direction but height queries do not.
     */
    fun minWidth(density: e_2, layoutDirection: v_2): Int
    fun maxWidth(density: e_2, layoutDirection: v_2): Int
    fun minHeight(density: e_2): Int
    fun maxHeight(density: e_2): Int

    /**
     * An empty companion lets extensions be declared on IntrinsicMeasurer.Companion.
     */
    companion object
}
