/*
 * Builds a Koin module that binds network, cookie and keyboard services. The connectivity and
 * telephony managers are passed in by the caller instead of being resolved from the graph.
 */
package app.tasks.di

import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.util.input.KeyboardHelper
import app.util.input.KeyboardHelperImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import org.koin.dsl.bind
import org.koin.dsl.module
import vb0.PairHolder
import vb0.PairHolderApi
import okhttp3.CookieJar
import webview.cookies.WebviewCookieHandler

fun createNetworkModule(
    connectivityManager: ConnectivityManager,
    telephonyManager: TelephonyManager
) = module {
    // A factory creates a new PairHolder on every request. The caller must supply both Pair values
    // as injection parameters.
    factory { (first: Pair<*, *>, second: Pair<*, *>) ->
        PairHolder(
            first,
            second,
        )
    } bind PairHolderApi::class
    
    // `single` keeps one instance per Koin context, so every NetworkManager injection shares it.
    single { NetworkManagerImpl(connectivityManager, telephonyManager) } bind NetworkManager::class
    
    // get() resolves the first constructor argument from the graph. The two cookie names are fixed
    // here.
    single { WebviewCookieHandler(get(), listOf("PHPSESSID", "gp_anon_id")) } bind CookieJar::class
    
    single { KeyboardHelperImpl() } bind KeyboardHelper::class
}
