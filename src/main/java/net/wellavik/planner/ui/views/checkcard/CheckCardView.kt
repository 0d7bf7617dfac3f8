/*
 * Card view that shows a checkbox icon, two text lines and an optional slot for a caller-supplied
 * content view, all held in one inflated row binding. The three properties write straight into the
 * bound views, and the init block can seed them from XML attributes. The checked property also
 * drives an optional listener, which fires only when the state really changes.
 */
package net.wellavik.planner.ui.views.checkcard

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.ui.binding2.CheckRowBinding
import app.res2.DimenIds
import app.res2.DrawableIds
import app.res2.Styleable

class CheckCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: CheckRowBinding = CheckRowBinding.inflate(LayoutInflater.from(context), this)

    var title: String? = null
        set(value) {
            field = value
            binding.description.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            binding.title.text = value
        }

    var cardChecked: Boolean = false
        set(value) {
            val resId: Int = when (value) {
                true -> DrawableIds.icCheckboxChecked
                false -> DrawableIds.icCheckboxUnchecked
            }

            binding.check.setImageResource(resId)

            // Only notify when the checked state actually changes
            onCheckedChanged?.takeIf { value != field }?.invoke(value)

            // Stored only after the listener check, because that check compares the new value with
            // the old one still held in field. From false, setting true shows the checked icon and
            // calls the listener with true, while setting true again only re-sets the icon.
            field = value
        }

    var onCheckedChanged: ((Boolean) -> Unit)? = null

    init {

        radius = context.resources.getDimension(DimenIds.cardCornerRadius)
        cardElevation = context.resources.getDimension(DimenIds.cardElevation)
        // Corner radius, elevation and an equal padding on all four sides come from dimension
        // resources; the padding is truncated to whole pixels.
        val padding = context.resources.getDimension(DimenIds.cardContentPadding).toInt()
        setContentPadding(padding, padding, padding, padding)
        // Attributes are read only when the view is inflated from XML. A missing cardChecked means
        // unchecked, and because the listener is still null at this point, no callback fires.
        attrs?.let { attributeSet ->

            val typedArray: TypedArray = context.obtainStyledAttributes(
                attributeSet,
                Styleable.CheckCardView,
                defStyleAttr,
                0
            )

            title = typedArray.getString(Styleable.CheckCardView_title)
            subtitle = typedArray.getString(Styleable.CheckCardView_subtitle)
            cardChecked = typedArray.getBoolean(Styleable.CheckCardView_cardChecked, false)

            // Recycled once all three values have been read; the array must not be used after
            // this.
            typedArray.recycle()
        }
    }

    /**
     * Replaces any earlier content: the container is emptied, gets the new view if there is one,
     * and is set to gone when null is passed so it takes no space.
     */
    fun setContent(view: View?) {
        binding.llContent.removeAllViews()
        view?.let(binding.llContent::addView)
        binding.llContent.visibleOrGone(view != null)
    }
}
