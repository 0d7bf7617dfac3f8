/*
 * Builds a vertical cell whose icon sits above a centred label. Both child views are added once in
 * init. Callers then fill the cell through the setters, which change those children or the cell's
 * own click handler and spoken description. The click goes to the whole cell, not to the icon or
 * the label.
 */
package menuitemview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

/**
 * A pop-up menu option: its icon above its label; the whole cell takes the tap.
 */
class PopUpMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Adding the icon before the title is what puts the icon on top in the vertical layout.
        addView(icon)
        addView(title)
    }

    fun setTitle(value: String) {
        title.text = value
    }

    fun setDrawableRes(@DrawableRes value: Int) {
        icon.setImageResource(value)
    }

    fun setOnClick(value: () -> Unit) {
        setSafeOnClickListener { value() }
    }

    fun setContentActionDescription(value: String?) {
        contentDescription = value
    }
}
