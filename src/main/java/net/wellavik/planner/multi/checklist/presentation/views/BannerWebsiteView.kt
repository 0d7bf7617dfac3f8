/*
 * A clickable banner that shows a title, button text and an image loaded from imageUrl. A click
 * anywhere on the view hands buttonUrl to bannerClicked.
 */
package net.wellavik.planner.multi.checklist.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.binding3.BannerWebsiteBinding

class BannerWebsiteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = BannerWebsiteBinding.inflate(LayoutInflater.from(context), this, true)
    var buttonUrl: String? = null
    var bannerClicked: ((url: String) -> Unit)? = null

    /**
     * buttonUrl and bannerClicked are read when the click happens, so they can be set after
     * construction. If either is null, the click is ignored.
     */
    init {
        setSafeOnClickListener {
            buttonUrl?.let { url -> bannerClicked?.invoke(url) }
        }
    }

    var title: String?
        get() = binding.title.text.toString()
        set(value) { binding.title.text = value }

    var buttonText: String?
        get() = binding.button.text.toString()
        set(value) { binding.button.text = value }

    /**
     * Each assignment, including null, passes the value to loadUrl, so setting the same URL again
     * calls it again.
     */
    var imageUrl: String? = null
        set(value) {
            field = value
            binding.ivImage.loadUrl(value)
        }
}
