/*
 * Reply of the upload endpoint: an error code defaulting to 0, plus optional callback and message
 * strings.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class UploadResponse(@SerializedName("errorCode")
					 val errorCode: Int = 0, @SerializedName("callback")
					 val callback: String? = null, @SerializedName("message")
					 val message: String? = null)
