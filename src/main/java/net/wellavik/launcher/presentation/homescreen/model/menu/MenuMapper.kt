/*
 * Converts domain menu entities into the parcelable presentation models, walking the logout
 * button, the sections and their children, with nested submenus mapped recursively; null lists and
 * a null logout button stay null.
 */
package net.wellavik.launcher.presentation.homescreen.model.menu

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.domain.homescreen.main.model.MenuEntity
import net.wellavik.domain.homescreen.main.model.MenuItemEntity
import net.wellavik.domain.homescreen.main.model.MenuSectionEntity

val MenuEntity.toMenu: Menu
    get() = Menu(
        logoutButton?.toMenuItem,
        items?.map { section -> section.toMenuSection }
    )

val MenuSectionEntity.toMenuSection: MenuSection
    get() = MenuSection(
        title,
        children?.map { menuItem -> menuItem.toMenuItem }
    )

/**
 * Type is found by its value string, so "feedback" gives FEEDBACK while an unmatched or null type
 * gives null rather than an error.
 */
val MenuItemEntity.toMenuItem: MenuItem
    get() = MenuItem(
        title,
        icon,
        url,
        MenuItem.Type.values().find { it.value == type },
        badge,
        submenu?.map { menuItem -> menuItem.toMenuItem },
        trackingParams?.convert(GoogleAnalyticsEvent::class)
    )
