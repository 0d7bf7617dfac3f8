package headers

import android.content.Context
import android.os.Build
import app.flags4.FeatureFlags
import com.google.gson.Gson
import net.wellavik.launcher.R
import okhttp3.Credentials
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Values of the default request headers. The credentials and partner key are read from the
 * app's settings (resources), so they resolve only once dependency injection has started.
 */
sealed class HeaderValues : KoinComponent {

    protected val context: Context
        get() = get()

    object Authorization : HeaderValues() {
        fun value(): String =
            Credentials.basic(context.getString(R.string.api_auth_user), context.getString(R.string.api_auth_pwd))
    }

    object AndroidVersion : HeaderValues() {
        fun value(): String = Build.VERSION.RELEASE
    }

    object PartnerKey : HeaderValues() {
        fun value(): String = context.getString(R.string.api_partner_key)
    }

    /**
     * The experiment values of this build, as a JSON object of name to variant.
     */
    object Experiments : HeaderValues() {
        fun value(flags: FeatureFlags): String = Gson().toJson(flags.counters)
    }
}
