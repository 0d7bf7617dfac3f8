package com.bravatec.android.lib.webview.js.listeners

/**
 * An object a TkwwWebView exposes to page JavaScript; each web view type picks one per event type.
 */
interface TkwwJsProxyListener
