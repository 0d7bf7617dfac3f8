package app.vendors.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding2.CardItemBinding
import app.binding2.FrameImageBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.views.custom.ExpandableTextView
import net.wellavik.planner.ui.views.check.CheckView

/** The placeholder card's photo loaded: the disposition icon over it goes away. */
class PlaceholderPhotoSuccess(private val binding: FrameImageBinding) : (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        binding.icon.gone()
    }
}

/** The placeholder card's photo failed: the disposition icon stays in its place. */
class PlaceholderPhotoError(private val binding: FrameImageBinding) : (Exception?) -> Unit {
    override fun invoke(exception: Exception?) {
        binding.icon.visible()
    }
}

/** A tap on a vendor card's heart hands the heart to the list's callback. */
class HeartClickListener(
    private val onHeartClick: (CheckView) -> Unit,
    private val checkBox: CheckView
) : (View) -> Unit {
    override fun invoke(view: View) = onHeartClick(checkBox)
}

/** The summary is already expanded: its whole text shows. */
object VendorSnippetNoop : () -> Boolean {
    override fun invoke(): Boolean = true
}

/** Whether the vendor's summary was expanded, read from the vendor so it survives rebinding. */
class SnippetExpandedListener(private val item: Provider.Vendor) : () -> Boolean {
    override fun invoke(): Boolean = item.isVendorSnippetExpanded
}

/** The summary's "more" link: the vendor is marked expanded and the whole text shows. */
class ExpandClickListener(
    private val item: Provider.Vendor,
    private val description: ExpandableTextView
) : () -> Unit {
    override fun invoke() {
        item.isVendorSnippetExpanded = true
        description.vendorSnippetExpanded = VendorSnippetNoop
        description.onExpandClick = null
        description.maxLines = Integer.MAX_VALUE
        description.updateText()
    }
}

/** Keeps the card's page indicator on the gallery's current photo. */
class PagerChangeListener(private val card: CardItemBinding) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        card.pageIndicator.setSelection(position)
    }
}
