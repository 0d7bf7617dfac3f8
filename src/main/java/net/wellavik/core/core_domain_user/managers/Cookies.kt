/*
 * Bundles six nullable cookie strings into a value-compared, Java-serializable data class.
 */
package net.wellavik.core.core_domain_user.managers

import java.io.Serializable

data class Cookies(
    val phpSessionId: String?,
    val uc: String?,
    val tkwwAccessToken: String?,
    val tkwwRefreshToken: String?,
    val userId: String?,
    val userType: String?
): Serializable
