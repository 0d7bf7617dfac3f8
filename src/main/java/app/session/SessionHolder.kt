/*
 * Holds a TaskSyncApi as sessionRepository and implements the SessionScoped marker.
 */
package app.session

import app.tasks.api.TaskSyncApi

class SessionHolder(
    val sessionRepository: TaskSyncApi,
) : SessionScoped
