/*
 * Fills a link card that has an HTML description, one action button and an image block inflated
 * from a ViewStub according to the ImageSource subtype. The button setter wraps the given lambda
 * in a listener when it is assigned. The image block can only be inflated once, because the stub
 * is gone after its first inflate.
 */
package app.details

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.details.ImageSource.HorizontalImageSource
import app.details.ImageSource.LegacyImageSource
import app.details.ImageSource.VerticalImageSource
import app.res.LayoutIds
import app.res.ViewIds
import app.ui.binding2.CardImageBinding
import app.ui.binding2.CardPairBinding
import app.ui.binding2.DoubleCardBinding
import app.ui.binding3.LinkBinding
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx

class LinkDetailsPanel(view: View) {

    private val binding: LinkBinding = LinkBinding.bind(view)
    var description: String? = null
        set(value) {
            binding.description.html(value)
            field = value
        }

    var image: ImageSource? = null
        set(value) {
            // Once inflated, the stub is no longer in the hierarchy, so a later assignment finds
            // nothing and only stores the value.
            binding.root.findViewById<ViewStub?>(ViewIds.imageStub)?.also { stub ->
                var width = if (value is LegacyImageSource) 160 else 100
                // The width is 160 for a legacy single image and 100 otherwise, converted to
                // pixels by toPx before the layout is inflated.
                stub.updateLayoutParams<ConstraintLayout.LayoutParams> { this.width = width.toPx() }
                stub.layoutResource =
                    when (value) {
                        is HorizontalImageSource -> LayoutIds.horizontalImages
                        is VerticalImageSource -> LayoutIds.verticalImages
                        is LegacyImageSource -> LayoutIds.singleImage
                        else -> LayoutIds.emptyImage
                    }
                val view = stub.inflate()
                // A null value, or any other subtype, inflates emptyImage and loads no URL,
                // because this when has no else branch.
                when (value) {
                    is HorizontalImageSource -> DoubleCardBinding.bind(view).apply {
                        bigImage.loadUrl(value.bigImageUrl)
                        smallImage.loadUrl(value.smallImageUrl)
                    }
                    is VerticalImageSource -> CardPairBinding.bind(view).apply {
                        bigImage.loadUrl(value.bigImageUrl)
                        smallImage.loadUrl(value.smallImageUrl)
                    }
                    is LegacyImageSource -> CardImageBinding.bind(view).apply {
                        image.loadUrl(value.imageUrl)
                    }
                }
            }
            field = value
        }

    fun setButtonText(value: String?) {
        binding.button.text = value
    }

    var onButtonClick: (() -> Unit)? = null
        set(value) {
            // The lambda is captured at assignment time. With null, the button stays clickable but
            // does nothing.
            binding.button.setSafeOnClickListener { value?.invoke() }
            field = value
        }
}
