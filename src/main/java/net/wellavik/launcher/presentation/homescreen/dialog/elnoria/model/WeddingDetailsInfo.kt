/*
 * Wedding details in which only countryId is required; every other field is nullable and mutable.
 */
package net.wellavik.launcher.presentation.homescreen.dialog.elnoria.model

import androidx.annotation.Keep

@Keep
data class WeddingDetailsInfo(
	var cityId: String? = null,
	var cityDesc: String? = null,
	val countryId: String,
	var weddingDate: Long? = null,
	var phone: String? = null
)
