/*
 * Contract for an on/off state that can be switched and queried.
 */
package flag

interface ToggleState {
    fun enable()
    fun disable()
    fun isEnabled(): Boolean
}
