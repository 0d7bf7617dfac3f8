/*
 * Error block of an API reply: a numeric code defaulting to 0 and an optional message.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class Error(@SerializedName("code")
		    val code: Int = 0, @SerializedName("message")
		    val message: String? = null)
