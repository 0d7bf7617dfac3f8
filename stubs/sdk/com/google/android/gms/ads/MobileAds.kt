// Stand-in for the Google Mobile Ads SDK (served only outside Maven Central): initialization
// completes at once with no adapters, and registered web views are only remembered.
package com.google.android.gms.ads

import android.content.Context
import android.webkit.WebView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {

    private val webViews = mutableListOf<java.lang.ref.WeakReference<WebView>>()

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus(emptyMap()))
    }

    @JvmStatic
    fun registerWebView(webView: WebView) {
        webViews.add(java.lang.ref.WeakReference(webView))
    }
}
