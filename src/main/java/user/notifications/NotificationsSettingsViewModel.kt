/*
 * Screen-facing contract for notification settings. load and update start work whose outcome
 * arrives through getViewState; getNotificationsSettings returns the last loaded settings or null,
 * and retry comes from BaseView.
 */
package user.notifications

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.core.core_domain_user.usecases.notificationssettings.update.UpdateNotificationsSettingsInput
import net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.notifications.model.NotificationsSettings

interface NotificationsSettingsViewModel : BaseView {
    fun loadNotifications()
    fun updateNotifications(notifications: UpdateNotificationsSettingsInput)
    fun getNotificationsSettings(): NotificationsSettings?
    fun getViewState(): LiveData<ViewState>
}
