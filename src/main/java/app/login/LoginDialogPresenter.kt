/*
 * Exposes the web view event helper and the login, close and social-login callbacks that
 * LoginDialog passes to its web view and toolbar.
 */
package app.login

import app.webview2.WebViewEventListener

interface LoginDialogPresenter {

    val webViewHelper : WebViewEventListener?
    val onUserLoggedListener : () -> Unit
    val onGoogleLoginListener : () -> Unit
    val onGoogleLoginCallback : (token : String?) -> Unit
    val onFacebookLoginListener : () -> Unit
    val onCloseListener : (() -> Unit)?
    val onFacebookLoginCallback : (guid : String?) -> Unit

}
