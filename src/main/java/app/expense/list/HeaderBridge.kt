/*
 * Header texts for the list; each one defaults to an empty string when not given.
 */
package app.expense.list

data class HeaderBridge(
    val title: String = "",
    val subtitle: String = "",
    val linkTitle: String = "",
)
