/*
 * A content tab carrying a path string, with tracking and pattern both required and no defaults.
 */
package com.bravatec.android.lib.navigation.main_tabs

import java.util.regex.Pattern

class WebMainTab(
    position: Int,
    title: Int,
    icon: Int,
    color: Int,
    val path: String,
    indexInMainFragmentList: Int,
    tracking: String,
    pattern: Pattern
) : MainTabWithContent(position, title, icon, color, indexInMainFragmentList, tracking, pattern)
