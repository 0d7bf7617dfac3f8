/*
 * Builds a WebViewViewModelImpl by merging two sources. Per-view values and callbacks come from a
 * WebViewParams passed by the caller, and shared services are resolved from the Koin scope. The
 * UrlConfig given to this class's constructor is passed as the endpoints config instead of being
 * looked up. Callers must pass a WebViewParams as the first resolution parameter.
 */
package app.di5

import app.endpoints.UrlConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import webview.viewmodel.WebViewParams
import webview.viewmodel.WebViewViewModelImpl

class HomeViewModelDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> WebViewViewModelImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): WebViewViewModelImpl {
        // Destructuring takes the first parameter and casts it to WebViewParams. Resolving with no
        // parameters, or with another type first, fails here before any service is looked up.
        val (webViewParams: WebViewParams) = params
        // Each scope.get() call infers its type from the constructor parameter, except the
        // tracking library list. That list is looked up by the qualifier name
        // "onCallTrackingLibraryList", so a definition with that exact name must exist. The login
        // check comes from the caller's params, not from the scope.
        return WebViewViewModelImpl(
            urlHome = webViewParams.urlHome,
            position = webViewParams.position,
            isCalledFromNativePart = webViewParams.calledFromNativePart,
            isCalledFromPlanningTools = webViewParams.calledFromPlanningTools,
            javascriptInterfaceManager = webViewParams.javascriptInterfaceManager,
            analyticsUtils = scope.get(),
            geolocationManager = scope.get(),
            plannerDeepNavigationController = scope.get(),
            deepLinkTracker = scope.get(),
            consentManager = scope.get(),
            sharedEvents = scope.get(),
            endpointsConfig = urlConfig,
            userProvider = scope.get(),
            flagSystemManager = scope.get(),
            onboardingCookies = scope.get(),
            urlsProvider = scope.get(),
            cookiesManager = scope.get(),
            webUtils = scope.get(),
            ureqUtils = scope.get(),
            urlUtils = scope.get(),
            networkManager = scope.get(),
            onCallTrackingLibraryList = scope.get(named("onCallTrackingLibraryList")),
            analyticsLogger = scope.get(),
            navBarActionItemManager = scope.get(),
            getCurrentUrl = webViewParams.getCurrentUrl,
            canWebViewGoBack = webViewParams.canWebViewGoBack,
            getWebViewHistory = webViewParams.getWebViewHistory,
            isActiveWebView = webViewParams.isActiveWebView,
            isCurrentWebView = webViewParams.isCurrentWebView,
            isMorePanelVisible = webViewParams.isMorePanelVisible,
            isChatUrlParamNotPassed = webViewParams.isChatUrlParamNotPassed,
            setChatUrlParamPassed = webViewParams.setChatUrlParamPassed,
            getTabPosition = webViewParams.getTabPosition,
            dispatchInnerNavigation = webViewParams.dispatchInnerNavigation,
            isUserStateManagerLogged = webViewParams.isUserLogged
        )
    }
}
