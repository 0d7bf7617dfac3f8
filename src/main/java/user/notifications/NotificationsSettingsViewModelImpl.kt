/*
 * Loads and saves the current user's notification settings through two use cases and reports
 * progress on one LiveData of ViewState. loadNotifications posts Loading, fetches on the IO
 * dispatcher, stores the result and posts Content(Empty), or Error(Offline) on any throwable.
 * updateNotifications posts no Loading and answers Content(Idle) or Error(Timeout). Both record a
 * retry action that reloads the settings, and retry replays it.
 */
package user.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.notifications.UpdateNotificationsSettingsUseCase
import session.UserProvider
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import core.notifications.NotificationsSettingsUseCase
import ui.state.ErrorState
import ui.state.ScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_user.usecases.notificationssettings.update.UpdateNotificationsSettingsInput
import net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.notifications.model.NotificationsSettings

class NotificationsSettingsViewModelImpl(
    private val userNotificationsUC: NotificationsSettingsUseCase,
    private val updateNotificationsSettingsUC: UpdateNotificationsSettingsUseCase,
    private val userProvider: UserProvider,
) : ViewModel(), NotificationsSettingsViewModel {

    /**
     * Written only with postValue, so coroutines on any dispatcher can update it. Values posted
     * before the main thread delivers them are merged, and only the last one reaches observers.
     */
    private val viewStateLiveData: MutableLiveData<ViewState> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MutableLiveData() }
    private var notificationsSettings: NotificationsSettings? = null
    private var retryAction: (() -> Unit)? = null

    private fun postError(error: ErrorResponse) {
        viewStateLiveData.postValue(ViewState.Error(error))
    }

    private fun postLoading() {
        viewStateLiveData.postValue(ViewState.Loading)
    }

    private fun postContent(content: ScreenState) {
        viewStateLiveData.postValue(ViewState.Content(content))
    }

    override fun getViewState(): MutableLiveData<ViewState> {
        return viewStateLiveData
    }

    override fun getNotificationsSettings(): NotificationsSettings? = notificationsSettings

    fun setNotificationsSettings(notificationsSettings: NotificationsSettings?) {
        this.notificationsSettings = notificationsSettings
    }

    override fun retry() {
        retryAction?.invoke()
    }

    override fun loadNotifications() {
        postLoading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val userId = userProvider.getUser().userId
                val response = userNotificationsUC.fetchNotificationsSettings(
                    userId,
                    NotificationsSettings::class
                )
                // Stored before Content is posted, so an observer reacting to Content reads the
                // new settings.
                setNotificationsSettings(response)
                postContent(ScreenState.Empty)
            } catch (e: Throwable) {
                postError(ErrorState.Offline)
            }
        }
        // Assigned right after the launch, while the fetch may still be running; retry calls
        // loadNotifications, which posts Loading again.
        retryAction = {
            loadNotifications()
        }
    }

    override fun updateNotifications(notifications: UpdateNotificationsSettingsInput) {
        // Unconfined starts the work on the calling thread and keeps it there until the first
        // suspension point.
        viewModelScope.launch(Dispatchers.Unconfined) {
            try {
                val userId = userProvider.getUser().userId
                updateNotificationsSettingsUC(
                    userId,
                    notifications
                )
                postContent(ScreenState.Idle)
            } catch (e: Throwable) {
                postError(ErrorState.Timeout)
            }
        }
        // Retry after an update reloads the settings; it does not resend the update.
        retryAction = {
            loadNotifications()
        }
    }
}
