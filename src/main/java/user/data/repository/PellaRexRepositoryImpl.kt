package user.data.repository

import app.user.data.RemotePellaRexDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.PellaRexRepository
import net.wellavik.core.core_domain_user.data.entities.pellarex.RemotePellaRexEntity
import net.wellavik.core.core_domain_user.domain.entities.pellarex.PellaRexEntity

/**
 * Repository for share countdown data, with the remote data source as its only source.
 */
class PellaRexRepositoryImpl(
    private val remoteDS: RemotePellaRexDataSource,
) : PellaRexRepository, Converter {

    /**
     * No parameters; the explicit type argument to convert sets the inferred return type of this
     * override.
     */
    override suspend fun fetchPellaRex() =
        convert(remoteDS.getPellaRex() ?: RemotePellaRexEntity(null, null, null, null, null), PellaRexEntity::class)
}
