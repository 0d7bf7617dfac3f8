/*
 * Holds one titled count and its type string, printed as GuestListItemEntity.
 */
package guestlist

// data model
data class GuestCount(
    val title: String,
    val counter: Int,
    val type: String
) {
    override fun toString(): String = "GuestListItemEntity(title=$title, counter=$counter, type=$type)"
}
