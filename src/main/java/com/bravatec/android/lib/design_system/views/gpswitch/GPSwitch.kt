package com.bravatec.android.lib.design_system.views.gpswitch

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.bravatec.android.lib.design_system.extension.defaultThumbTint
import com.bravatec.android.lib.design_system.extension.defaultTrackTint

/**
 * The design system's on/off switch: a SwitchCompat in the design system's thumb and track colours.
 */
class GPSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    init {
        thumbTintList = defaultThumbTint
        trackTintList = defaultTrackTint
    }
}
