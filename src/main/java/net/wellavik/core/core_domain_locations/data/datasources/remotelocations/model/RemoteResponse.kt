package net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model

/**
 * A locations payload that may carry the server's error (code and message) instead of data.
 */
open class RemoteResponse {

    val error: Error? = null

    class Error(val code: Int?, val message: String?)
}
