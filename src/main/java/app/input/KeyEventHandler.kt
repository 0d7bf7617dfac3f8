/*
 * Declares the two-phase rotary event callbacks a modifier node answers.
 */
package app.input

import node.ModifierNode

interface KeyEventHandler : ModifierNode {
    fun onPreKeyEvent(rotaryScrollEvent: RotaryScrollEvent): Boolean
    fun onKeyEvent(rotaryScrollEvent: RotaryScrollEvent): Boolean
}
