/*
 * Describes one drop-down entry: an id that is compared with the selected id, a display name, and
 * an optional icon. The icon can come from one of several sources and carries a color resource for
 * its tint.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.model

import android.graphics.Bitmap
import androidx.annotation.ColorRes
import com.bravatec.android.lib.design_system.R

class DropDownItem(val id: String, val name: String, val icon: Icon? = null) {

    class Icon(
        val iconResId: Int? = null,
        val iconResName: String? = null,
        val iconBitmap: Bitmap? = null,
        val iconUrl: String? = null,
        @ColorRes
        val iconTint: Int? = R.color.color_grey_400
    )
}
