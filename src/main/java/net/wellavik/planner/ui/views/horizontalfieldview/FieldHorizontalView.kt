/*
 * Shows a form row with two text lines set from layout attributes. title is displayed by
 * subtitleView and subtitle by titleView, and each is filled from the attribute with the opposite
 * name.
 */
package net.wellavik.planner.ui.views.horizontalfieldview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding2.TwoTextBinding
import app.res2.Styleable

class FieldHorizontalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var title: String? = null
        set(value) {
            field = value
            binding.subtitleView.text = field
        }
    var subtitle: String? = null
        set(value) {
            field = value
            binding.titleView.text = field
        }

    /**
     * Because this is lazy, inflation happens on first access. That is in init when attrs are
     * given, and otherwise on the first title or subtitle assignment. Until then the row has no
     * children.
     */
    private val binding by lazy { TwoTextBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, Styleable.TitleAndSubtitleBinding, defStyleAttr, 0).also { styledAttrs ->
                title = styledAttrs.getString(Styleable.subtitle_message)
                subtitle = styledAttrs.getString(Styleable.title_message)
                styledAttrs.recycle()
            }
        }
    }
}
