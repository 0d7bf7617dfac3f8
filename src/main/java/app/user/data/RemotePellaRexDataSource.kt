package app.user.data

import net.wellavik.core.core_domain_user.data.entities.pellarex.RemotePellaRexEntity

interface RemotePellaRexDataSource {
    /**
     * Null means the response carried no countdown data.
     */
    suspend fun getPellaRex(): RemotePellaRexEntity?
}
