package net.wellavik.launcher.presentation.homescreen.model.menu

import groups.TitledGroup
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

/**
 * Title and submenu are also passed to TitledGroup, so reassigning titleMenu or submenu here does not
 * change what TitledGroup was built with.
 */
data class MenuGroup(
    var titleMenu: String,
    var icon: String?,
    var url: String?,
    var badge: Int,
    var submenu: List<MenuItem>?,
    val trackingParams: GoogleAnalyticsEvent?,
    var isExpanded: Boolean = false
) : TitledGroup<MenuItem>(titleMenu, submenu)
