package net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model

/**
 * Base of the auth API bodies: a 2xx response can still carry an error object, whose code and
 * message the remote data source turns into a failure.
 */
open class RemoteResponse(val error: Error? = null) {
    class Error(val code: Int?, val message: String?)
}
