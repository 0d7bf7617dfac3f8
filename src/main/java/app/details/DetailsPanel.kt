/*
 * Fills a link details card. It renders the description as HTML, wires the edit and share buttons,
 * splits a URL into a title and a trailing part, and inflates an image block whose layout depends
 * on the ImageSource subtype. Each click setter wraps the given lambda in a listener at the moment
 * it is assigned. The image block comes from a ViewStub, so only the first image assignment that
 * finds the stub changes the views.
 */
package app.details

import android.net.Uri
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
import app.ui.binding3.LinkListBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.visible

class DetailsPanel(view: View) {

    private val binding: LinkListBinding = LinkListBinding.bind(view)
    var description: String? = null
        set(value) {
            binding.description.html(value)
            field = value
        }

    fun setEditText(value: String?) {
        binding.edit.text = value
    }

    var onEditClick: (() -> Unit)? = null
        set(value) {
            // The listener captures the lambda given at assignment time. Assigning null leaves a
            // listener that does nothing on click.
            binding.edit.setSafeOnClickListener { value?.invoke() }
            field = value
        }

    var onShareClick: (() -> Unit)? = null
        set(value) {
            binding.share.setSafeOnClickListener { value?.invoke() }
            field = value
        }

    fun setShareText(value: String?) {
        binding.share.text = value
    }

    var image: ImageSource? = null
        set(value) {
            // After inflate, a ViewStub removes itself from the hierarchy, so findViewById returns
            // null on later assignments. Those later assignments only update the field.
            binding.root.findViewById<ViewStub?>(ViewIds.imageStub)?.also { stub ->
                var width = if (value is LegacyImageSource) 160 else 100
                // The stub is 160 wide for a single legacy image and 100 for every other case,
                // converted to pixels by toPx.
                stub.updateLayoutParams<ConstraintLayout.LayoutParams> { this.width = width.toPx() }
                // A null value, or any other subtype, inflates the emptyImage layout.
                stub.layoutResource =
                    when (value) {
                        is HorizontalImageSource -> LayoutIds.horizontalImages
                        is VerticalImageSource -> LayoutIds.verticalImages
                        is LegacyImageSource -> LayoutIds.singleImage
                        else -> LayoutIds.emptyImage
                    }
                val view = stub.inflate()
                // This when has no else branch, so the emptyImage layout is inflated but no image
                // is loaded into it.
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

    fun setUrl(value: String?) {
        with(binding) {
            // A null value is parsed as an empty string, which has no last path segment. In that
            // case the smallUrl visibility is left unchanged and the title is cleared.
            val lastPathSegment = Uri.parse(value.orEmpty()).lastPathSegment
            if (lastPathSegment != null) {
                // This takes the text after the first occurrence of the last segment. If the last
                // segment is "page" followed by "?x=1", smallUrl shows "?x=1". If the value ends
                // with "page", the result is empty, becomes null, and smallUrl is hidden.
                val relativeUrl = value
                    ?.substringAfter(lastPathSegment)
                    ?.takeIf(String::isNotEmpty)
                if (relativeUrl != null) {
                    smallUrl.visible()
                    smallUrl.text = relativeUrl
                } else {
                    smallUrl.gone()
                }
            }

            // The title is always set, even when lastPathSegment is null, so it shows the segment
            // or nothing.
            title.text = lastPathSegment
        }
    }
}
