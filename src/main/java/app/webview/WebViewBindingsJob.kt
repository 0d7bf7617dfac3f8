/*
 * Suspends while collecting bridge commands, dispatching each through WebViewEventCollector.
 */
package app.webview

import webview.viewmodel.JsBridgeHolder

internal suspend fun WebViewBindingsJob(bridge: JsBridgeHolder, fragment: WebViewFragment) {
    bridge.commands.collect(WebViewEventCollector(fragment))
}
