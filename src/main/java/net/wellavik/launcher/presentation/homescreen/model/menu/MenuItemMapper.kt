/*
 * Converts a MenuEntity into a MenuItem, running trackingParams through getMap only when they are
 * non-null.
 */
package net.wellavik.launcher.presentation.homescreen.model.menu

import net.wellavik.domain.homescreen.main.model.MenuEntity
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.getMap

val MenuEntity.toMenuItem: MenuItem
    get() = MenuItem(
        title, icon, url, badge, trackingParams?.getMap()
    )
