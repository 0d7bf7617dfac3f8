/*
 * Renders a single-line, centered link whose text and optional start drawable share one color
 * list. The color list comes from the current `LinkStyle`: primary colors for NORMAL and
 * destructive colors for DESTRUCTIVE. In `init`, the style is read from XML before the drawable
 * and text color are applied. That order matters because both read `style` through `getColorList`.
 */
package net.wellavik.libraries.lib_design_system.views.gplink

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import net.wellavik.libraries.lib_design_system.ColorResources
import net.wellavik.libraries.lib_design_system.DesignStyleables
import net.wellavik.libraries.lib_design_system.DesignStyles
import net.wellavik.libraries.lib_design_system.extension.colorStateList

/**
 * View that extends [TextView] with only a drawableStart, styled for the design system.
 * - Centered text, using the [Gravity.CENTER] constant.
 * - Drawable padding of 18px.
 * - Set [LinkStyle.DESTRUCTIVE] for the destructive link style; the drawable is not shown in that style.
 */
@SuppressLint("AppCompatCustomView")
class GPLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DesignStyles.defaultStyle,
) : TextView(context, attrs, defStyleAttr, DesignStyles.defaultStyle) {

    private var drawable: Drawable? = null
    private var style: LinkStyle = LinkStyle.NORMAL

    /**
     * Picks both colors from `style` at call time. For example, DESTRUCTIVE yields
     * `destructiveColor` and `destructiveTint`, passed as the first and second colors to
     * `colorStateList`.
     */
    private fun getColorList(): ColorStateList {
        val defaultColor = when (style) {
            LinkStyle.NORMAL -> ColorResources.primaryColor
            LinkStyle.DESTRUCTIVE -> ColorResources.destructiveColor
        }
        val selectedColor = when (style) {
            LinkStyle.NORMAL -> ColorResources.primaryTint
            LinkStyle.DESTRUCTIVE -> ColorResources.destructiveTint
        }
        return colorStateList(this, defaultColor, selectedColor)
    }

    private fun setDrawable(newDrawable: Drawable?) {
        // The drawable is tinted and attached only when it is non-null and the style is not
        // DESTRUCTIVE. The explicit 50x50 px bounds are needed because
        // `setCompoundDrawablesRelative` uses the drawable's bounds as given.
        if (newDrawable != null && style != LinkStyle.DESTRUCTIVE) {
            newDrawable.setTintList(getColorList())
            newDrawable.setBounds(0, 0, 50, 50)
            setCompoundDrawablesRelative(newDrawable, null, null, null)
        }
        // The drawable is stored even when it was not attached.
        drawable = newDrawable
    }

    init {
        gravity = Gravity.CENTER
        compoundDrawablePadding = 18
        setLines(1)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, DesignStyleables.GPLinkAttrs)
            // An absent attribute gives -1. Whenever `fromValue` returns null, `style` keeps
            // NORMAL.
            val styleValue = typedArray.getInt(DesignStyleables.GPLinkStyle, -1)
            style = LinkStyle.fromValue(styleValue) ?: style
            setDrawable(typedArray.getDrawable(DesignStyleables.GPLinkDrawable))
            typedArray.recycle()
        }
        // This runs whether or not attrs exist, so a link built in code gets the NORMAL colors.
        setTextColor(getColorList())
    }
}
