package app.di5

import app.webbridge.WebAppBridge
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.sendlink.SendLinkViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import weltanix.fetch.GuestEventFetcher
import org.koin.dsl.module

/**
 * The modal web page (WebViewDialogFragment): its bridge, built from the toast callback first and
 * the page-closed callback second, the name page script calls it by (the web tab's), its log tag,
 * and whether it shows the inbox's recommended vendors banner (remote config). The share-a-link
 * sheet's view model, which tracks the guest list's share screen.
 */
val webDialogModule = module {
    factory { parameters -> WebAppBridge(onShowToast = parameters.component1(), onPageClosed = parameters.component2()) }
    single(named("javascriptProxyName")) { "androidAppUsersProxy" }
    single(named("javascriptLogTag")) { "JavascriptProxy-WebViewDialog" }
    factory(named("isNativeInboxPelraNixBannerEnabled")) {
        FirebaseRemoteConfig.getInstance().getBoolean("native_inbox_recommended_vendors_banner_enabled")
    }
    viewModel { SendLinkViewModel(GuestEventFetcher(get()), get()) }
}
