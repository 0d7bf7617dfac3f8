/*
 * Builds an Alert from AlertData by copying its six fields in constructor order.
 */
package net.wellavik.launcher.presentation.homescreen.model.alert

import net.wellavik.data.network.models.homescreen.AlertData

internal val AlertData.map: Alert
	get() = Alert(
		type,
		title,
		subtitle,
		url,
		appearanceDelay,
		imageUrl
	)
