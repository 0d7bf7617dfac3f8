/*
 * Carries an optional error code and message whose setter is private to the class.
 */
package net.wellavik.core.core_domain_user.data.entities.userprofile

open class RemoteError {
    var error: Error? = null
        private set

    data class Error(
        val code: Int,
        val message: String
    )
}
