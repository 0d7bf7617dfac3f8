/*
 * The outcome of a postponed task info lookup: Success carries the response, Empty carries
 * nothing.
 */
package app.result3

import net.wellavik.planner.multi.checklist.presentation.fragments.addpostposnementtasks.model.PostponedTaskInfoResponse

sealed class PostponedTaskInfoEvent {
    class Success(val value: PostponedTaskInfoResponse) :
        PostponedTaskInfoEvent()
    object Empty : PostponedTaskInfoEvent()
}
