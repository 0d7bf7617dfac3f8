/*
 * Command whose invoke only resets the given TaskSyncApi.
 */
package app.session5

import app.tasks.api.TaskSyncApi

class LogoutCommand(
    val sessionRepository: TaskSyncApi
) : Command {
    override fun invoke() {
        sessionRepository.reset()
    }
}
