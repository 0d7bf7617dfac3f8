/*
 * Wraps an Int input mode code as a value class, with Touch (1) and Keyboard (2); any other code
 * prints as "Error".
 */
package q2

@JvmInline
value class InputMode(val value: Int) {
    companion object {
        val Touch = InputMode(1)
        val Keyboard = InputMode(2)
    }

    override fun toString() =
        when (value) {
            Touch.value -> "Touch"
            Keyboard.value -> "Keyboard"
            else -> "Error"
        }
}
