/*
 * Input for starting the auth gateway: register flag, optional gateway data and the launch origin.
 */
package auth.gateway

import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData

class AuthJsGatewayRequest(
    val isRegister: Boolean,
    val authData: AuthJsGatewayData?,
    val origin: GatewayOrigin
)
