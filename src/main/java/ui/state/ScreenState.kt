/*
 * Two singleton screen states, empty and idle, for exhaustive matching.
 */
package ui.state

sealed class ScreenState {

    object Empty : ScreenState()
    object Idle : ScreenState()
}
