/*
 * A content tab carrying a caller-chosen value of type T; unlike its parent, it takes no default
 * pattern.
 */
package com.bravatec.android.lib.navigation.main_tabs

import java.util.regex.Pattern

class NativeMainTab<T>(
    position: Int,
    title: Int,
    icon: Int,
    color: Int,
    val type: T,
    indexInMainFragmentList: Int,
    tracking: String,
    pattern: Pattern
) : MainTabWithContent(position, title, icon, color, indexInMainFragmentList, tracking, pattern)
