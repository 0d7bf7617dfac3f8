/*
 * Generic observer contract: implementers receive each changed value through onChanged.
 */
package constraints

interface Listener<T> {
    fun onChanged(newValue: T)
}
