/*
 * Holds what a finished auth gateway flow hands back: register flag, cookies, callback, origin and
 * user name.
 */
package auth.gateway

import net.wellavik.core.core_domain_user.managers.Cookies
import java.io.Serializable

class AuthJsCallbackData(
    val isRegister: Boolean,
    val cookies: Cookies?,
    val callback: String?,
    val origin: GatewayOrigin,
    val userName: String?,
) : Serializable
