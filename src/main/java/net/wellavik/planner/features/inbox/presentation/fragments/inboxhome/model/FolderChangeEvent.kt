/*
 * Asks for a folder switch. handleEvent defaults to true, and categoryId defaults to
 * Category.ALL_ID (0).
 */
package net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model

data class FolderChangeEvent(
    val folder: InboxResponse.Folder,
    val handleEvent: Boolean = true,
    val categoryId: Int = InboxResponse.Category.ALL_ID
)
