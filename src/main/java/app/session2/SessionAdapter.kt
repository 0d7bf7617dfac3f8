/*
 * Implements SessionService on top of a privately held TaskSyncApi.
 */
package app.session2

import app.tasks.api.TaskSyncApi

internal class SessionAdapter(
    private val sessionRepository: TaskSyncApi
) : SessionService
