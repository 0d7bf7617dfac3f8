/*
 * Defines toast styles as a sealed set of three fixed variants, which hold color and drawable
 * resource ids, and one Custom variant that takes any values.
 */
package com.bravatec.android.lib.design_system.views.gptoast.model

import com.bravatec.android.lib.design_system.R

sealed class GPToastType(open val backgroundColor: Int, open val contentColor: Int, open val iconResId: Int) {

    /**
     * Default uses 0, Android's null resource id, for its icon, while the other fixed variants
     * name a drawable.
     */
    object Default : GPToastType(
        backgroundColor = R.color.color_toast_default,
        contentColor = R.color.color_toast_content,
        iconResId = 0
    )

    object Informative : GPToastType(
        backgroundColor = R.color.color_toast_default,
        contentColor = R.color.color_toast_content,
        iconResId = R.drawable.prism_ic_info
    )

    object Error : GPToastType(
        backgroundColor = R.color.color_toast_error,
        contentColor = R.color.color_toast_content,
        iconResId = R.drawable.prism_ic_circle_delete
    )

    /**
     * Overrides the open properties so that callers pick all three values; fullWidth exists only
     * here and defaults to false.
     */
    class Custom(
        override val backgroundColor: Int,
        override val contentColor: Int,
        override val iconResId: Int,
        val fullWidth: Boolean = false
    ) : GPToastType(backgroundColor, contentColor, iconResId)
}
