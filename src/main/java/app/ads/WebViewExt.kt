package app.ads

import android.webkit.CookieManager
import android.webkit.WebView
import com.google.android.gms.ads.MobileAds

fun WebView.enableThirdPartyCookies() {
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

    // Register the WebView with the ads SDK
    MobileAds.registerWebView(this)
}
