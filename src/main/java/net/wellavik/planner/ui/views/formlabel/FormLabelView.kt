/*
 * Shows a form row with one emoji-capable text line and a separator. When the text is empty, the
 * row shows a placeholder in a lighter grey instead. The text and placeHolder setters follow one
 * shared rule: a non-empty text wins. So the string and colour on screen depend on both fields.
 * The init block reads the text, the hint and the separator visibility from layout attributes. It
 * runs after the binding is inflated, so the setters it calls can reach the views.
 */
package net.wellavik.planner.ui.views.formlabel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import app.ui.binding2.EmojiTextRowBinding
import resources.Colors
import app.res2.Styleable

class FormLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kept in its own field, so reading returns the placeholder even while a non-empty text is
     * shown.
     */
    var placeHolder: String? = null
        set(value) {
            field = value
            // While a non-empty text is shown, a new placeholder is only stored. It appears once
            // text is set to null or "".
            if (!text.isNullOrEmpty()) return
            binding.emojiTextView.setTextColor(hintColor)
            binding.emojiTextView.text = value
        }

    var text: String? = null
        set(value) {
            field = value
            val hasText = !value.isNullOrEmpty()
            // Example: text = "" gives hasText false, so the hint colour and the stored
            // placeholder are shown. text = "Lunch" is shown in Grey500.
            binding.emojiTextView.setTextColor(if (hasText) textColor else hintColor)
            // An empty text shows the current placeholder instead
            binding.emojiTextView.text =
                when (hasText) {
                    true -> field
                    false -> placeHolder
                }
        }

    /**
     * The View super constructor can call this before binding is assigned. At that point binding
     * may be null at runtime despite its type, and the safe calls skip that case.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    override fun setContentDescription(contentDescription: CharSequence?) {
        binding?.emojiTextView?.contentDescription = contentDescription
    }

    private val binding = EmojiTextRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both colours are resolved again on every read, not cached.
     */
    private val textColor: Int get() = context.color(Colors.Grey500)

    private val hintColor: Int get() = context.color(Colors.Grey200)

    fun setLineVisible(visible: Boolean) = binding.vSeparator.visibleOrInvisible(visible)

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, Styleable.FieldGroupedEmojiBinding, defStyleAttr, 0).also { styledAttrs ->
                text = styledAttrs.getString(Styleable.text_message)
                placeHolder = styledAttrs.getString(Styleable.message_hint)
                // When the attribute is absent, the separator is invisible but keeps its space.
                setLineVisible(styledAttrs.getBoolean(Styleable.line_header_visibility, false))
                styledAttrs.recycle()
            }
        }
    }
}
