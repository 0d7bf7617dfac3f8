/*
 * Extends DefaultResponse with an optional TaskItemData item, which may be null.
 */
package net.wellavik.data.network.models.homescreen

import net.wellavik.data.network.response.DefaultResponse

data class UpdatedTaskData (
    val item: TaskItemData?
): DefaultResponse()
