package menumodel

import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.dialogs.settings.model.EventFormSettingItem

/**
 * A row of an event's menus, as SettingsDialogFragment lists them.
 */
object GuestMenuListItem {
    class GuestMenuItem(id: Int, name: String) : EventFormSettingItem.StandardItem(id, name)
}
