/*
 * Provides one selectable segment for GPToggle. It inflates its own title layout, builds a
 * GPToggleEntity from XML attributes or from constructor arguments, and shows the entity's name as
 * the title. Selection changes its background and whether it can be clicked, and GPToggle drives
 * this through isSelected.
 */
package com.bravatec.android.lib.design_system.views.gptoggle

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpToggleItemBinding
import com.bravatec.android.lib.design_system.views.gptoggle.model.GPToggleEntity

class GPToggleItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    id: String = "",
    text: String = ""
) : LinearLayout(context, attrs, defStyleAttr) {

    val viewBinding = GpToggleItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Reassigning the entity keeps the title in sync; only name is shown, and id is just carried
     * along.
     */
    var toggleEntity: GPToggleEntity = GPToggleEntity()
        set(value) {
            field = value
            viewBinding.title.text = value.name
        }

    init {
        if (attrs != null) {
            val array =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.GPToggleItem,
                    defStyleAttr,
                    0
                )

            // Missing attributes become empty strings rather than null.
            toggleEntity = GPToggleEntity(
                id = array.getString(R.styleable.GPToggleItem_id) ?: "",
                name = array.getString(R.styleable.GPToggleItem_android_text) ?: ""
            )
            array.recycle()
        } else {
            // The string id goes only into the entity; the view's own id is left unchanged.
            toggleEntity = GPToggleEntity(id = id, name = text)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // A selected item stops being clickable and deselecting restores it, while the background
        // switches between the primary 200 colour and white.
        isClickable = !selected
        viewBinding.root.setBackgroundColor(
            if (selected) ContextCompat.getColor(context, R.color.color_primary_200) else Color.WHITE
        )
    }
}
