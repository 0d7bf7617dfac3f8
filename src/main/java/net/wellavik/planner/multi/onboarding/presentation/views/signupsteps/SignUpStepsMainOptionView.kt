/*
 * A Material card that shows an icon, a title and a message from its inflated layout, filled from
 * XML attributes when the view is built. Each property setter writes straight into the bound child
 * views. The icon and title views are hidden when they have nothing to show, but the message view
 * stays visible even when empty.
 */
package net.wellavik.planner.multi.onboarding.presentation.views.signupsteps

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import app.resources2.AttrIds
import com.google.android.material.R
import onboardingbindings.SignUpStepsMainOptionBinding
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.visibleOrGone

class SignUpStepsMainOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyle) {

    /**
     * Declared before the init block so the binding exists when init runs the setters.
     */
    private val binding: SignUpStepsMainOptionBinding = SignUpStepsMainOptionBinding.inflate(LayoutInflater.from(context), this)

    var icon: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            // A null drawable hides the icon view, and any non-null drawable shows it again.
            binding.icon.visibleOrGone(value != null)
        }

    private var title: String? = ""
        set(value) {
            field = value
            binding.title.apply {
                text = value
                // Reads the property after the field is assigned, so the check uses the new value,
                // and a null or empty title hides the view.
                visibleOrGone(!title.isNullOrEmpty())
            }
        }

    private var message: String = ""
        set(value) {
            field = value
            binding.message.text = value
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, AttrIds.attrIdSet191).apply {
                // A missing attribute becomes an empty string, which hides the title.
                title = getString(AttrIds.flagTwo).orEmpty()
                message = getString(AttrIds.flagOne).orEmpty()
                icon = getDrawable(AttrIds.flagZero)
                // Called only after all attributes are read, since the typed array cannot be used
                // after recycling.
                recycle()
            }
        }
    }
}
