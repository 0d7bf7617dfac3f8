package base

/**
 * A screen's view model that loads what it shows when the screen asks it to.
 */
interface BaseView {
    fun initialize()
}
