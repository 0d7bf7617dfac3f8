/*
 * One menu entry parsed from JSON. Entries nest through submenu, so a whole menu tree is a list of
 * these. Only badge is a var, so it can be changed after parsing.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class ItemMenu(@SerializedName("anchor")
			   val anchor: String? = null, @SerializedName("link")
			   val link: String? = null, @SerializedName("icon")
			   val icon: String? = null, @SerializedName("type")
			   val type: String? = null, @SerializedName("badge")
			   var badge: String? = null, @SerializedName("avatar")
			   val avatar: String? = null, @SerializedName("submenu")
			   val submenu: List<ItemMenu>? = null)
