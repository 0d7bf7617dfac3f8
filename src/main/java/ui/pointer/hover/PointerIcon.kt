package ui.pointer.hover

import ui.pointer.hover.b0_2

interface PointerIcon {
    
    /**
     * A companion object providing commonly used pointer icons.
     *
     * This companion object holds static instances of various `PointerIcon` objects.
     * Each icon represents a specific type of mouse cursor.
     */
    companion object {
        /**
         * Each icon is created once, when the companion is first accessed, and shared afterwards.
         */
        val Arrow = b0_2.c()
        val Hand = b0_2.b()
        val Text = b0_2.e()
        val Crosshair = b0_2.d()
    }
}
