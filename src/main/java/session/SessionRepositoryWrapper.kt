/*
 * Holds a TaskSyncApi as a public property while implementing ServiceJ.
 */
package session

import app.tasks.api.TaskSyncApi

class SessionRepositoryWrapper(
    val sessionRepository: TaskSyncApi
) : ServiceJ
