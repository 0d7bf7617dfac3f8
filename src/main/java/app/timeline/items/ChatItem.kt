/*
 * The minimum contract for a timeline entry: a timestamp and an integer type code.
 */
package app.timeline.items

interface ChatItem {
    val timestamp: Long
    val itemType: Int
}
