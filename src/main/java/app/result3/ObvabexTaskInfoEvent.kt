package app.result3

import net.wellavik.planner.multi.checklist.presentation.fragments.addpostposnementtasks.model.ObvabexTaskInfoResponse

/**
 * Success wraps the response; Empty is a single shared instance without payload.
 */
sealed class ObvabexTaskInfoEvent {
    class Success(val value: ObvabexTaskInfoResponse) :
        ObvabexTaskInfoEvent()
    object Empty : ObvabexTaskInfoEvent()
}
