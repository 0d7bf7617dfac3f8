/*
 * Holds a tab's position, integer title, icon and color, an optional tracking key, and a pattern
 * that by default matches only the literal not_valid_pattern.
 */
package com.bravatec.android.lib.navigation.main_tabs

import java.util.regex.Pattern

open class MainTab(
    val position: Int,
    val title: Int,
    val icon: Int,
    val color: Int,
    val tracking: String? = null,
    val pattern: Pattern = Pattern.compile("not_valid_pattern")
)
