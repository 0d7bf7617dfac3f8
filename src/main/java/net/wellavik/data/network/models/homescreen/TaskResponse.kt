/*
 * Holds task card data; its three task counts are stored values, not computed from items.
 */
package net.wellavik.data.network.models.homescreen

data class TaskResponse(
    val title: String?,
    val link: LinkData?,
    val numPendingTasks: Int?,
    val numCompletedTasks: Int?,
    val numTotalTasks: Int?,
    val items: List<TaskItemData?>?,
    val message: MessageData?,
    val button: ButtonData?,
) : CardData()
