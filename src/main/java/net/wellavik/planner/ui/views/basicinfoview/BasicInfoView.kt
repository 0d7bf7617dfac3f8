/*
 * Shows a row made of a title, a subtitle, an icon and a button, and hides each child view as gone
 * whenever its value is empty or null. Setters write straight into the lazily inflated binding,
 * and getters read back from it. When XML attributes are present, init applies them once through
 * the same setters, so layouts inflated from XML follow the same visibility rules. The click
 * callback can only be set from code.
 */
package net.wellavik.planner.ui.views.basicinfoview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import app.res2.Styleable
import app.ui.binding2.ButtonRowBinding
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

class BasicInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached on first access; when attrs is null, init never touches it, so the
     * child views appear only once some property is first read or written.
     */
    private val binding by lazy { ButtonRowBinding.inflate(LayoutInflater.from(context), this, true) }

    var title: String
        get() = binding.subtitle.text.toString()
        set(value) = with(binding.subtitle) {
            text = value
            visibleOrGone(value.isNotEmpty())
        }

    var subtitle: String
        get() = binding.title.text.toString()
        set(value) = with(binding.title) {
            text = value
            visibleOrGone(value.isNotEmpty())
        }

    var drawable: Drawable?
        get() = binding.icon.drawable
        set(value) = with(binding.icon) {
            setImageDrawable(value)
            visibleOrGone(value != null)
        }

    var buttonTitle: String
        get() = binding.button.text.toString()
        set(value) = with(binding.button) {
            text = value
            visibleOrGone(value.isNotEmpty())
        }

    var onButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // Replaces the button's listener on every assignment; the lambda captures the new
            // value, so assigning null leaves a listener that does nothing.
            binding.button.setSafeOnClickListener { value?.invoke() }
        }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.BasicInfoView, defStyleAttr, 0)
            // A missing attribute falls back to an empty string, which the setter turns into a
            // gone view.
            title = typedArray.getString(Styleable.title) ?: ""
            subtitle = typedArray.getString(Styleable.subtitle) ?: ""
            drawable = typedArray.getDrawable(Styleable.drawable)
            buttonTitle = typedArray.getString(Styleable.buttonTitle) ?: ""
            // Recycled after the last read, because a TypedArray must not be used once it has been
            // returned.
            typedArray.recycle()
        }
    }
}
