/*
 * Builds a collapsed MenuGroup from a menu entity, mapping its submenu entries through toMenuItem
 * and leaving a null submenu or null trackingParams as null.
 */
package net.wellavik.launcher.presentation.homescreen.model.menu

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.domain.homescreen.main.model.MenuItemEntity

val MenuItemEntity.toMenuGroup: MenuGroup
    get() = MenuGroup(
        title,
        icon,
        url,
        badge,
        submenu?.map { menuItem -> menuItem.toMenuItem },
        trackingParams?.convert(GoogleAnalyticsEvent::class)
    )
