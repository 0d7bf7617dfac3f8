/*
 * Shows a banner card whose property setters push text and image URLs straight into the child
 * views of an inflated layout. The getters for the text properties read back from those views, so
 * they return what is displayed, not a stored copy. A click anywhere on the view passes the stored
 * buttonUrl to the bannerClicked callback.
 */
package net.wellavik.planner.ui.views.banners

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding2.DualCardBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class BannerGenericView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Attached to this FrameLayout on inflation, so the layout root is a child here; the
     * background getter and the background colour setter below act on that root.
     */
    private val binding = DualCardBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getBackground(): Drawable {
        return binding.root.background
    }

    var imageUrl: String? = null
        set(value) {
            field = value
            binding.image.loadUrl(url = value)
        }

    var descriptionImageUrl: String? = null
        set(value) {
            field = value
            binding.badge.loadUrl(url = value)
        }

    /**
     * Only the click handler reads this; setting it changes nothing on screen.
     */
    var buttonUrl: String? = null

    /**
     * Backed by the title child view; after null is assigned, the getter returns an empty string
     * because the TextView holds empty text.
     */
    var buttonText: String?
        get() {
            return binding.title.text.toString()
        }
        set(value) {
            binding.title.text = value
        }

    override fun setBackgroundColor(color: Int) {
        binding.root.setBackgroundColor(color)
    }

    var description: String?
        get() = binding.subtitle.text.toString()
        set(value) {
            binding.subtitle.text = value
            // Gone for null or empty text, so the subtitle takes no layout space.
            binding.subtitle.visibleOrGone(!value.isNullOrEmpty())
        }

    var title: String?
        get() = binding.detail.text.toString()
        set(value) {
            binding.detail.text = value
        }

    var bannerClicked: ((String) -> Unit)? = null

    private fun handleClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // A click does nothing unless both buttonUrl and bannerClicked are non-null.
        buttonUrl?.let {
            bannerClicked?.invoke(it)
        }
    }

    init {
        setOnClickListener(::handleClick)
    }
}
