/*
 * A centered TextView link whose text color, and icon tint, come from a primary or error color
 * pair chosen by mode. The constructor reads linkMode and android:src from XML. It must set the
 * mode before the icon and text colors, because both depend on it. Icons are shown only in NORMAL
 * mode.
 */
package com.bravatec.android.lib.design_system.views.gplink

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.extension.getColorStateList
import com.bravatec.android.lib.design_system.views.gplink.GPLinkMode.NORMAL

@SuppressLint("AppCompatCustomView")
class GPLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.GPLink
) : TextView(context, attrs, defStyleAttr, R.style.GPLink) {

    /**
     * Stays NORMAL when the view is built without attributes.
     */
    private var mode: GPLinkMode = NORMAL
    private var drawable: Drawable? = null
    init {
        gravity = Gravity.CENTER
        // Gap in pixels between the icon and the text.
        compoundDrawablePadding = 18
        attrs?.let {
            val styledAttrsT = context.obtainStyledAttributes(it, R.styleable.GPLink)
            // The -1 default matches no mode, so valueOf returns null and the mode falls back to
            // NORMAL, as it does for any unknown number.
            mode = GPLinkMode.valueOf(styledAttrsT.getInt(R.styleable.GPLink_linkMode, -1)) ?: NORMAL
            setDrawable(styledAttrsT.getDrawable(R.styleable.GPLink_android_src))
            styledAttrsT.recycle()
        }
        // Runs after attribute parsing so the color matches the parsed mode.
        setTextColor(getColorList())
    }

    /**
     * NORMAL uses the primary 400/500 colors and DESTRUCTIVE the error 400/500 colors.
     */
    private fun getColorList() = getColorStateList(
        if (mode == NORMAL) R.color.color_primary_400 else R.color.color_error_400,
        if (mode == NORMAL) R.color.color_primary_500 else R.color.color_error_500,
    )

    private fun setDrawable(value: Drawable?) {
        value?.also {
            // Destructive links show no icon
            if (mode == NORMAL) {
                it.setTintList(getColorList())
                // setCompoundDrawablesRelative draws with the drawable's existing bounds, so a
                // fixed 50×50 pixel size is set first.
                it.setBounds(0,0, 50,50)

                setCompoundDrawablesRelative(it, null, null, null)
            }
        }
        // Stored even when not shown, as in DESTRUCTIVE mode.
        drawable = value
    }
}
