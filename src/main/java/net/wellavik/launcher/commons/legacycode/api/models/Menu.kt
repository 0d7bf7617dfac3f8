/*
 * Top-level menu payload: the user block, the item tree, and two URL lists. Setters are private,
 * so other code can read these but not change them. Gson fills them by writing the fields
 * directly.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class Menu {
	@SerializedName("user")
	var user: UserMenu? = null
		private set
	@SerializedName("menu")
	var menu: List<ItemMenu>? = null
		private set
	@SerializedName("hideBarsUrls")
	var hideBarsUrls: List<UrlHideBar>? = null
		private set
	@SerializedName("stackBottomUrls")
	var stackBottomUrls: List<UrlStackBottom>? = null
		private set
}
