package di

import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.planner.cpp.FlipperKaluesProvider
import session.UserProvider

/**
 * What the application object hands to the code that reaches it through the application context.
 */
interface AppDependencies {
    val cookieStore: CookieStore
    val appConfig: UrlConfig
    val flagSystemManager: FeatureFlags
    val sessionStore: UserProvider
    val flipperKaluesProvider: FlipperKaluesProvider
    val analyticsUtils: AnalyticsUtils
    val networkManager: NetworkManager
    val webViewInfo: String
}
