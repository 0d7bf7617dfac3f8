/*
 * Implements SessionGateway with a held TaskSyncApi and an empty class body.
 */
package app.session3

import app.tasks.api.TaskSyncApi

class SessionGatewayImpl(
    private val sessionRepository: TaskSyncApi
) : SessionGateway
