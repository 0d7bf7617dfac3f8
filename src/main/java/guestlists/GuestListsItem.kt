package guestlists

import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.dialogs.settings.model.EventFormSettingItem

/**
 * A row of an event's guest lists, as SettingsDialogFragment lists them.
 */
object GuestListsItem {
    class GuestItem(id: Int, name: String) : EventFormSettingItem.StandardItem(id, name)
}
