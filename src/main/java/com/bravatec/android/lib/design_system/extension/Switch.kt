/*
 * Builds the default thumb and track tint lists for a SwitchCompat from design-system colors,
 * picking the first color when state_checked is set and the grey one otherwise; each getter
 * creates a new list and reads the colors through the switch's context.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.res.ColorStateList
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.R

val SwitchCompat.defaultThumbTint: ColorStateList
    get() = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        ),
        intArrayOf(
            ContextCompat.getColor(context, R.color.color_primary),
            ContextCompat.getColor(context, R.color.color_grey_400),
        )
    )

val SwitchCompat.defaultTrackTint: ColorStateList
    get() = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        ),
        intArrayOf(
            ContextCompat.getColor(context, R.color.color_primary_300),
            ContextCompat.getColor(context, R.color.color_grey_200),
        )
    )
