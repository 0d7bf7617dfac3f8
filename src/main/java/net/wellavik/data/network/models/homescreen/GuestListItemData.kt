package net.wellavik.data.network.models.homescreen

/**
 * One count of the guest list card; type names which count it is.
 */
data class GuestListItemData(
    val title: String?,
    val counter: Int?,
    val type: String?
)
