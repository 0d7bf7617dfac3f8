/*
 * A suspending fetch of the remote share countdown entity, which may be null.
 */
package app.user.data

import net.wellavik.core.core_domain_user.data.entities.pellarex.RemoteShareCountdownEntity

interface RemoteShareCountdownDataSource {
    suspend fun getShareCountdown(): RemoteShareCountdownEntity?
}
