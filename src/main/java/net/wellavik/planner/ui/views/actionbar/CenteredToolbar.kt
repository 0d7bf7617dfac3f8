package net.wellavik.planner.ui.views.actionbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import net.wellavik.planner.ui.R

/**
 * Centered [Toolbar].
 * A toolbar which centers its title relative to the parent,
 * rather than in the content area (between the start and end views)
 * which is the default.
 */
class CenteredToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes
    defStyleAttr: Int = R.attr.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {

    // Nullable because the super constructor may call setTitle before this view is created
    private var titleView: TextView? = null
    /**
     * Kept separately because the visible text is split between titleView and the superclass;
     * getTitle returns this value either way.
     */
    private var titleText: CharSequence? = null

    /**
     * With no navigation icon the centered titleView shows the title and the superclass gets null;
     * with an icon the superclass shows it and titleView is cleared, so only one copy is ever
     * visible.
     */
    override fun setTitle(title: CharSequence?) {
        titleView?.text = if (title != null && navigationIcon == null) title else null
        // Until titleView exists the superclass keeps the title so init can re-apply it
        super.setTitle(if (title != null && (navigationIcon != null || titleView == null)) title else null)
        titleText = title
    }

    /**
     * Returns the last title passed in, even when super holds null.
     */
    override fun getTitle(): CharSequence? = titleText

    /**
     * Runs after super positions children so the x set below overrides the default placement.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // titleView x position is relative to the parent, set it actually to align it center relative to the parent
        titleView?.x = (width - (titleView?.width ?: 0)).toFloat() / 2
    }

    /**
     * The title location depends on navigationIcon, so it must be recomputed after the icon
     * changes.
     */
    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon)
        // Re-apply the title so it is shown in the right place for the new navigation icon
        title = titleText
    }

    init {
        val view = TextView(context)
        view.maxLines = 1
        view.ellipsize = TextUtils.TruncateAt.END
        val padding = context.resources.getDimensionPixelSize(R.dimen.centered_toolbar_title_padding)
        view.setPadding(padding, 0, padding, 0)
        titleView = view
        // Reads titleTextAppearance from attrs or the default style so the custom view matches a
        // normal toolbar title.
        val arr = context.theme.obtainStyledAttributes(attrs, intArrayOf(R.attr.titleTextAppearance), defStyleAttr, 0)
        val titleAppearance = arr.getResourceId(0, 0)
        arr.recycle()
        // A resource id of 0 means no appearance was set, so the TextView keeps its defaults.
        if (titleAppearance > 0) {
            titleView?.setTextAppearance(context, titleAppearance)
        }
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Re-apply any title set by the super constructor, now that titleView exists
        title = super.getTitle()
    }
}
