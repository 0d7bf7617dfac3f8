package app.ads

import android.webkit.CookieManager
import android.webkit.WebView
import pd.n_2

fun WebView.enableThirdPartyCookies() {
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

    // Register the WebView with the ads SDK
    n_2.b(this)
}
