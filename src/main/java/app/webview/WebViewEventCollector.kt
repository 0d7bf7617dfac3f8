/*
 * Turns each WebViewAction from the bridge's command flow into a call on the fragment, its
 * binding, web view, main screen, host activity, app bar controller or bottom bar.
 * WebViewBindingsJob collects into one instance, so actions are handled one at a time in emission
 * order. Targets reached through safe calls are skipped when absent, so an action that arrives
 * without a view, context or main screen does nothing. Calls on the fragment itself,
 * appBarController and bottomBar have no null check.
 */
package app.webview

import android.content.Intent
import app.webview.WebViewAction.*
import com.bravatec.android.lib.android.extensions.openInCustomTabs
import com.bravatec.android.lib.android.extensions.sendIntentUri
import com.bravatec.android.lib.android.extensions.sendIntentUrl
import com.bravatec.android.lib.base.extensions.multiLet
import com.bravatec.android.lib.tracking.extensions.showEventToast
import kotlinx.coroutines.flow.FlowCollector
import net.wellavik.planner.features.external.activities.ExternalActivity

/**
 * Dispatches every [WebViewAction] emitted by the view model to the matching fragment,
 * web view or main screen operation.
 */
internal class WebViewEventCollector(private val fragment: WebViewFragment) : FlowCollector<WebViewAction> {

    /**
     * emit returns only after the matching branch finishes, so the next action is not collected
     * until the current one is handled.
     */
    override suspend fun emit(event: WebViewAction) {
        with(fragment) {
            // For ManageGeoPermission, context and mainScreen are handed to multiLet together, and
            // the ShareResultHandler built for this action is invoked with them.
            when (event) {
                is UpdateTitleAndBack -> setPageTitle(event.title)
                is Pause -> updateNavigationState()
                is ShowEventToast -> context?.showEventToast(event.event)
                is Skip -> reloadPage()
                is Home -> binding?.run { resetConnectionError() }
                is Refresh -> binding?.run { hideProgress() }
                is ShowConnectionError -> binding?.run { showConnectionError(event.noInternet, event.trackingInfo) }
                is Submit -> binding?.run { showProgress() }
                is UpdateSpinner -> showLoading(event.show)
                is Stop -> webView?.clearHistory()
                is EvaluateJS -> webView?.runJavascript(event.javascript)
                is Share -> webView?.goBack()
                is LoadUrl -> loadWebUrl(event.url)
                is LoadUrlWithReferer -> loadWebUrlWithReferer(event.url)
                is Reload -> setupScrollToTopClick()
                is Back -> setupNavigationClick()
                is AddNavBarIconToToolBar -> addNavBarIconToToolBar(event.icon, event.action, event.badge)
                is ManageGeoPermission -> multiLet(arrayOf<Any?>(context, mainScreen)) { ShareResultHandler(fragment, event)(it) }
                is Close -> hideError()
                is SendIntentUrl -> mainScreen?.bottomBar?.sendIntentUrl(event.url)
                is SendIntentUri -> mainScreen?.bottomBar?.sendIntentUri(event.uri)
                is OnPageStarted -> mainScreen?.headerView?.openWebPage(event.url)
                is Finish -> mainScreen?.reloadContent()
                is DisableClickPusher -> mainScreen?.scheduleRefresh(event.delay)
                is Resume -> mainScreen?.headerView?.resetTabs()
                is Dismiss -> mainScreen?.headerView?.showRateDialog()
                is Print -> mainScreen?.headerView?.tabsModel?.collapsePanel()
                is Forward -> mainScreen?.headerView?.tabsModel?.forceCollapsePanel()
                is OpenInCustomTabs -> hostActivity?.let { event.uri.openInCustomTabs(it) }
                is OpenWithExternalActivity -> hostActivity?.let {
                    // The URL goes to ExternalActivity in a new intent, and loading in the web
                    // view is stopped afterwards.
                    val externalActivityIntent = Intent(it, ExternalActivity::class.java)
                    // ExternalActivity must read the URL under this exact key. The escaped dollar
                    // sign keeps the key a literal rather than a template.
                    externalActivityIntent.putExtra("ExternalActivity\$Url", event.url)
                    it.startActivity(externalActivityIntent)
                    webView?.stopLoading()
                }
                is HandleBarsMode -> appBarController.setBarState(event.visibility, event.lock)
                is ManageBarsForUrl -> appBarController.onPageFinished(event.url)
                is ManageBarsForGuestScreen -> appBarController.setBarsEnabled(event.enable)
                is Cancel -> appBarController.showBarsIfHidden()
                is StackBottomToPosition -> {
                    // The controller's offset for the requested position is inlined as text into a
                    // call to the page's update_vendor_fixedbar function.
                    val currentPosition = appBarController.computeScrollOffset(event.position)
                    // Without a web view, the offset is still computed, but no script runs.
                    webView?.runJavascript("update_vendor_fixedbar($currentPosition);")
                }
                is Retry -> bottomBar.applyOffset(0f)
            }
        }
    }
}
