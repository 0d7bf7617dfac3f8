package reviews

/**
 * Stores the date the app was installed or updated, from which the review layer counts its days.
 */
interface ReviewDateUpdater {
    fun setDate(date: Long)
}
