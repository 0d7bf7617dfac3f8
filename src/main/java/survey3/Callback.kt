/*
 * Listener interface with one method, onComplete, for completion notifications.
 */
package survey3

interface Callback {

    fun onComplete()
}
