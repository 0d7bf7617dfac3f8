/*
 * Holds the menu items and whether, and with what script and avatar, a concierge entry is offered.
 */
package navigation.menu

class NavigationMenu(
  val items: List<NavigationItem>,
  val hasConcierge: Boolean,
  val conciergeJavascript: String? = null,
  val conciergeAvatar: String? = null,
)
