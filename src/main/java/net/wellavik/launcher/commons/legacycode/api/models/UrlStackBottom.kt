/*
 * Entry of Menu.stackBottomUrls that carries just one URL string.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class UrlStackBottom(@SerializedName("url")
					 val url: String)
