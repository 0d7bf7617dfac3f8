/*
 * Names the two layout axes, horizontal and vertical.
 */
package ui.layout.intrinsic

enum class Orientation { Horizontal, Vertical }
