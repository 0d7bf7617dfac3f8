/*
 * Starts PostSignupActivity with the retina flag and the config as extras, and turns its reply
 * into a PostSignupResult that carries the chosen item's URL.
 */
package postsignup

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import net.wellavik.launcher.presentation.screens.main.postsignup.PostSignupActivity

class PostSignupContract : ActivityResultContract<PostSignupInput, PostSignupResult?>() {

    override fun createIntent(context: Context, input: PostSignupInput): Intent {
        return Intent(context, PostSignupActivity::class.java).apply {
            putExtra(IS_RETINA, input.isRetina)
            putExtra(POST_SIGN_UP_CONFIG, input.postSignupConfig)
        }
    }

    /**
     * Gives null when the result code is not RESULT_OK, when the intent is null, or when it has no
     * itemUrl string; otherwise it wraps that URL.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PostSignupResult? =
        intent?.takeIf { resultCode == Activity.RESULT_OK }
            ?.getStringExtra(ITEM_URL)?.let { PostSignupResult(it) }

    /**
     * Extra keys for the launch Intent and for the returned URL.
     */
    companion object {
        const val IS_RETINA = "isRetina"
        const val POST_SIGN_UP_CONFIG = "postSignupConfig"
        const val ITEM_URL = "itemUrl"
    }
}
