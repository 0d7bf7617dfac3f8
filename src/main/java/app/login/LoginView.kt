/*
 * Lets a presenter drive the login screen through its host activity, toolbar, loading state and an
 * embedded web view, which the presenter loads, reloads, runs scripts in and steps back through.
 */
package app.login

import androidx.appcompat.app.AppCompatActivity as ActivityHolder

/**
 * What the login presenter asks of the login dialog.
 */
interface LoginView {
    val activity: ActivityHolder
    fun setupNavigation()
    fun clearNavigationIcon()
    fun showAppBar()
    fun hideAppBar()
    fun setToolbarTitle(title: String?)
    fun setLoadingVisible(visibility: Boolean)
    fun showWebContent()
    fun hideWebContent()
    fun reloadWebView()
    fun loadUrl(url: String)
    fun evaluateScript(script: String)
    fun canGoBack(): Boolean
    fun goBack()
    fun cancel()
}
