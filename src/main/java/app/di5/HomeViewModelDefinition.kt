package app.di5

import app.endpoints.UrlConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import webview.viewmodel.WebViewParams
import webview.viewmodel.WebViewViewModelImpl

/**
 * Koin factory for the web view model: page-specific values come from the WebViewParams passed at
 * lookup, services come from the scope, and urlConfig is fixed when this definition is built.
 */
class HomeViewModelDefinition(private val urlConfig: UrlConfig) : (Scope, ParametersHolder) -> WebViewViewModelImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): WebViewViewModelImpl {
        // Destructuring takes the first parameter, so callers must pass a WebViewParams first or
        // Koin fails the lookup at runtime.
        val (webViewParams: WebViewParams) = params
        return WebViewViewModelImpl(
            urlToLoad = webViewParams.urlToLoad,
            tabIndex = webViewParams.tabIndex,
            isCalledFromNativePart = webViewParams.isCalledFromNativePart,
            isCalledFromPlanningTools = webViewParams.isCalledFromPlanningTools,
            webToolbarMenu = webViewParams.webToolbarMenu,
            analyticsUtils = scope.get(),
            geoLocationManager = scope.get(),
            plannerSolnoVoController = scope.get(),
            deepLinkTracker = scope.get(),
            consentManager = scope.get(),
            sharedEvents = scope.get(),
            urlConfig = urlConfig,
            userProvider = scope.get(),
            featureFlags = scope.get(),
            cookieValue = scope.get(),
            emptyViewHandler = scope.get(),
            cookieStore = scope.get(),
            webNavigationUtils = scope.get(),
            authUrlChecker = scope.get(),
            urlQueryHelper = scope.get(),
            networkManager = scope.get(),
            trackingLibraryList = scope.get(named("onCallTrackingLibraryList")),
            analyticsLogger = scope.get(),
            navBarActionContract = scope.get(),
            getTitle = webViewParams.getTitle,
            getLoadHistoryRedirectionFlag = webViewParams.getLoadHistoryRedirectionFlag,
            getWebBackForwardList = webViewParams.getWebBackForwardList,
            isShortCircuitActive = webViewParams.isShortCircuitActive,
            InsertTabInterceptors = webViewParams.InsertTabInterceptors,
            isClientCenterFeatureFlagEnabled = webViewParams.isClientCenterFeatureFlagEnabled,
            isCookieConsentRegistered = webViewParams.isCookieConsentRegistered,
            updatePromotionsList = webViewParams.updatePromotionsList,
            config = webViewParams.config,
            canGoBackOverridden = webViewParams.canGoBackOverridden,
            updateBackForwardList = webViewParams.updateBackForwardList
        )
    }
}
