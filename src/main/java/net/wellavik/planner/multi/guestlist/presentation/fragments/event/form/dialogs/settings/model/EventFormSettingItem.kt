package net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.dialogs.settings.model

/**
 * Rows of an event setting's list: one per entry (its id and label) and the trailing "new item"
 * button.
 */
sealed class EventFormSettingItem {
    open class StandardItem(val id: Int, val name: String) : EventFormSettingItem()
    data class ButtonItem(val label: String) : EventFormSettingItem()
}
