package actions

import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionType
import notification.InAppNotification
import org.json.JSONArray

/**
 * What the main view model asks the main screen to show: contacts import progress, counters,
 * the discussion tabs, an in-app notification, the onboarding.
 */
sealed class ScreenAction {
    class NavigateToOnboarding(val guid: String?) : ScreenAction()
    object ImportContactsLoading : ScreenAction()
    class ImportContactsSuccess(val contacts: JSONArray, val targetUrlJSON: String?) : ScreenAction()
    class ImportContactsError(val throwable: Throwable) : ScreenAction()
    class NotifyCounterChanges(val counter: Int) : ScreenAction()
    class SetDiscussionTabs(val title: String, val tabs: List<DiscussionType>) : ScreenAction()
    class ShowNotification(val text: String?, val url: String?, val type: InAppNotification.Type) : ScreenAction()
}
