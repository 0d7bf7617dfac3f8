/*
 * Keeps the current input mode in a mutable state seeded with the initial mode. inputMode exposes
 * its raw Int, and setInputMode replaces it without calling onRequestInputModeChange.
 */
package q2

import q1.MutableState
import q1.mutableStateOf

class InputModeHolder(
    initialInputMode: InputMode,
    val onRequestInputModeChange: (InputMode) -> Boolean
) : InputModeSource {

    private val inputModeState: MutableState<InputMode> = mutableStateOf(initialInputMode)

    override val inputMode: Int get() = inputModeState.value.value

    fun setInputMode(inputMode: Int) {
        inputModeState.value = InputMode(inputMode)
    }
}
