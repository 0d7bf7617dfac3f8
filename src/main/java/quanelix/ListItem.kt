/*
 * Immutable list entry with value equality over all five fields, built by StatsMapper from stats
 * items.
 */
package quanelix

class ListItem(
    val title: String,
    val reminder: String,
    val status: String,
    val url: String,
    val type: ItemKind,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListItem) return false
        if (title != other.title) return false
        if (reminder != other.reminder) return false
        if (status != other.status) return false
        if (url != other.url) return false
        return type == other.type
    }

    /**
     * Folds the five field hashes with multiplier 31 in declaration order, so swapping the title
     * and reminder values changes the hash.
     */
    override fun hashCode(): Int =
        (((title.hashCode() * 31 + reminder.hashCode()) * 31 + status.hashCode()) * 31 +
            url.hashCode()) * 31 + type.hashCode()

    override fun toString(): String =
        "QuaneLixItemEntity(title=$title, reminder=$reminder, status=$status, url=$url, type=$type)"
}
