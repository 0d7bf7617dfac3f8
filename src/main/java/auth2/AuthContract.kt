/*
 * Launches AuthActivity with the registration flag and auth data, and turns its result into
 * callback data. createIntent stores the callback URL and origin in the contract, and parseResult
 * attaches them. So each result must be parsed by the same instance that built its intent, after
 * that intent.
 */
package auth2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import auth.gateway.AuthJsCallbackData
import auth.gateway.AuthJsGatewayRequest
import auth.gateway.GatewayOrigin
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.planner.multi.auth.activities.auth.AuthActivity

class AuthContract : ActivityResultContract<AuthJsGatewayRequest, AuthJsCallbackData?>() {
    /**
     * Null when the request carried no auth data or response.
     */
    private var callbackUrl: String? = null
    private var flowState: GatewayOrigin = GatewayOrigin.WebOrigin()

    override fun createIntent(context: Context, input: AuthJsGatewayRequest): Intent {
        callbackUrl = input.authData?.response?.callback
        flowState = input.origin
        return Intent(context, AuthActivity::class.java).apply {
            putExtra("isRegister", input.isRegister)
            putExtra("authData", input.authData)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AuthJsCallbackData? {
        // Cookies are read only on RESULT_OK. Any other code, a null intent or an extra that is
        // not Cookies yields null.
        val cookie = intent?.takeIf { resultCode == Activity.RESULT_OK }
            ?.getSerializableExtra("resultAuthCookies") as? Cookies

        // A missing register extra reads as false, and a missing user name stays null.
        if (cookie != null && intent != null) {
            return AuthJsCallbackData(
                isRegister = intent.getBooleanExtra("resultIsRegister", false),
                cookies = cookie,
                callback = callbackUrl,
                origin = flowState,
                userName = intent.getStringExtra("resultUserName")
            )
        }

        return null
    }

    companion object
}
