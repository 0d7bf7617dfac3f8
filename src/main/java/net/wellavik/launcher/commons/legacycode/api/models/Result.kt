/*
 * Generic reply envelope holding the payload under result and any failure under error. Both
 * default to null, so either may be missing.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class Result<T>(@SerializedName("result")
				val result: T? = null, @SerializedName("error")
				val error: Error? = null)
