/*
 * Contract for an object to report whether it can be dismissed.
 */
package app.common.dismiss

interface Dismissible {
    fun isDismissible(): Boolean
}
