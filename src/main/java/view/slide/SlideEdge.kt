package view.slide

/**
 * Side of the screen a view rests on, or the direction it slides out to.
 */
enum class SlideEdge {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    CENTER
}
