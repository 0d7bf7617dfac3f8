/*
 * Describes one task; date and overdue default to null, so constructor calls may omit them.
 */
package net.wellavik.data.network.models.homescreen

data class TaskItemData(
    val id: Int?,
    val name: String?,
    val description: String?,
    val date: Long? = null,
    val overdue: Boolean? = null,
    val category: String?,
    val status: String?,
    val period: String?,
    val detailUrl: String?,
)
