/*
 * Wraps a nullable TaskResponse, so readers must null-check it before use.
 */
package net.wellavik.data.network.models.homescreen

data class TaskData(
    val response: TaskResponse?,
)
