/*
 * Holds one checklist row's data.
 */
package checklist

/**
 * date, overdue and category default to null when a mapper leaves them out.
 */
data class ChecklistItemEntity(
    val id: Int,
    val name: String,
    val date: Long? = null,
    val overdue: Boolean? = null,
    val category: String? = null,
    var completed: Boolean,
    val period: String,
    val url: String
)
