/*
 * Row model that is either a titled button or an identified standard entry.
 */
package app.checklist.model

sealed class ListItem {
    data class ButtonItem(val title: String) : ListItem()
    data class StandardItem(val id: Int, val title: String) : ListItem()
}
