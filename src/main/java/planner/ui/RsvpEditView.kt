package planner.ui

/**
 * The online invitation screen as its host sees it.
 */
interface RsvpEditView {
    /** Whether the screen offers a way back. */
    val backEnabled: Boolean
}
