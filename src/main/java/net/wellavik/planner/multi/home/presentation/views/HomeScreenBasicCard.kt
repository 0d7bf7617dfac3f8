/*
 * A card view that inflates a link row into itself and exposes an icon loaded from a URL, a label
 * and a link text as properties. The layout is inflated lazily on first property use.
 */
package net.wellavik.planner.multi.home.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.res.R
import app.ui.binding3.LinkRowBinding
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.design_system.extension.loadUrl

class HomeScreenBasicCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.homeScreenCardStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val viewBinding: LinkRowBinding by lazy {
        LinkRowBinding.inflate(LayoutInflater.from(context), this)
    }
    var imageUrl: String? = null
        set(value) {
            // The image load is started before the new value is stored.
            viewBinding.icon.loadUrl(value)
            field = value
        }

    /**
     * The getter never returns null; after setting null it returns an empty string.
     */
    var text: String?
        get() = viewBinding.label.text.toString()
        set(value) {
            viewBinding.label.text = value
        }

    var buttonText: String?
        get() = viewBinding.link.text.toString()
        set(value) {
            viewBinding.link.text = value
        }
}
