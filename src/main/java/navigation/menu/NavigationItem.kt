/*
 * Holds one menu entry's icon and text resources and its signed-in and signed-out URLs, each built
 * by appending its link path to the web base URL.
 */
package navigation.menu

import kotlin.properties.Delegates

class NavigationItem(
  val iconResId: Int,
  val textResId: Int,
  webBaseUrl: String,
  authLink: String,
  unauthLink: String,
  val tracking: String? = null
) {
  // Rebuilds both links whenever the base URL changes
  var webBaseUrl: String by Delegates.observable(webBaseUrl) { _, _, newBaseUrl ->
    authUrl = newBaseUrl + authLink
    unauthUrl = newBaseUrl + unauthLink
  }
  /**
   * Set from the constructor value at creation; each later webBaseUrl assignment replaces it
   * through the observer above.
   */
  var authUrl = webBaseUrl + authLink
  var unauthUrl = webBaseUrl + unauthLink
}
