/*
 * Gson model of an overlay's show flag, texts, store target and button labels.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields, layerButtons has a non-null type and no default, so this class gets no
 * no-argument constructor.
 */
class Layer(@SerializedName("showLayer")
			val showLayer: Boolean? = null, @SerializedName("layerStore")
			val layerStore: String? = null, @SerializedName("layerTitle")
			val layerTitle: String? = null, @SerializedName("layerMessage")
			val layerMessage: String? = null, @SerializedName("layerButtons")
			val layerButtons: Array<String>)
