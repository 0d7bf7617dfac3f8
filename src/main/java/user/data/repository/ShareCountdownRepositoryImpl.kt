/*
 * Fetches the share countdown remotely and converts it to the domain entity.
 */
package user.data.repository

import app.user.data.RemoteShareCountdownDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.ShareCountdownRepository
import net.wellavik.core.core_domain_user.data.entities.pellarex.RemoteShareCountdownEntity
import net.wellavik.core.core_domain_user.domain.entities.pellarex.ShareCountdownEntity

class ShareCountdownRepositoryImpl(
    private val remoteDS: RemoteShareCountdownDataSource,
) : ShareCountdownRepository, Converter {

    /**
     * A null remote answer is replaced by an entity whose five fields are all null, so convert is
     * never handed null.
     */
    override suspend fun fetchShareCountdown() =
        convert(remoteDS.getShareCountdown() ?: RemoteShareCountdownEntity(null, null, null, null, null), ShareCountdownEntity::class)
}
