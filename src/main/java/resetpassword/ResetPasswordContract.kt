package resetpassword

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import net.wellavik.planner.multi.auth.activities.resetpassword.ResetPasswordActivity

class ResetPasswordContract : ActivityResultContract<Map<String, String>, String?>() {

    override fun createIntent(context: Context, input: Map<String, String>): Intent {
        return Intent(context, ResetPasswordActivity::class.java).apply {
            // The input is copied into a HashMap so that any Map reaches the activity as a
            // serializable dimensions extra.
            putExtra(AUTH_CUSTOM_DIMENSIONS_KEY, HashMap(input))
        }
    }

    /**
     * Returns the email only on RESULT_OK with a non-null intent; a cancelled flow or a missing
     * extra gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        intent?.takeIf { resultCode == Activity.RESULT_OK }?.getStringExtra(EMAIL_KEY)

    companion object {
        private const val AUTH_CUSTOM_DIMENSIONS_KEY = "authCustomDimensions"
        private const val EMAIL_KEY = "email"
    }
}
