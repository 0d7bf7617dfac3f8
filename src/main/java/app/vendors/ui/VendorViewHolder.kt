/*
 * Binds one vendor list entry onto a layout holding six alternative sub-layouts (card, image
 * placeholder, pin location, suggest button, suggest near title and near item) and shows exactly
 * one of them. bindVendor picks the variant by a fixed priority, calls the matching show method to
 * set visibility, then calls the matching bind method to fill the views and wire clicks to the
 * passed VendorsView and lambdas. The full card binding fills the header, body, gallery and
 * footer. It keeps a single gallery page listener per holder across rebinds. Location text is set
 * in a posted task because it depends on a measured width.
 */
package app.vendors.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.LinearLayout
import app.binding2.CardItemBinding
import app.binding2.VendorLayoutBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.getResourceIdFromDrawable
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import java.util.Locale
import net.wellavik.data.network.models.vendors.Click
import net.wellavik.data.network.models.vendors.ProvidersTrackingParams
import net.wellavik.launcher.presentation.screens.providers.commons.model.DirectoryLink
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.planner.ui.views.check.CheckView
import providers.ui.VendorsView
import app.resources.AppStrings
import app.resources.ColorResIds
import app.resources.IntegerResIds

class VendorViewHolder(val viewBinding: VendorLayoutBinding) {

    /**
     * Read once per holder from an integer resource; it is the line limit for a collapsed company
     * summary in bindFullVendor.
     */
    val summaryMaxLines = viewBinding.root.context.resources.getInteger(IntegerResIds.summaryMaxLines)

    /**
     * Holds the listener currently attached to the card gallery, so the next bind can detach it
     * before adding a new one.
     */
    private var pageChangeListener: PagerChangeListener? = null

    /**
     * A null item leaves every view exactly as the previous bind left it.
     */
    fun bindVendor(item: Provider.Vendor?, presenter: VendorsView, onTextClick: () -> Unit, onHeartClick: (CheckView) -> Unit) {

        if (item != null) {
            try {
                // A missing disposition counts as false, so only an explicit true selects the
                // placeholder layout.
                val hasPlaceholder = item.disposition ?: false
                val hasLocation = item.pinLocationText != null && item.pinLocationText?.isNotEmpty() ?: false
                // Despite its name, hasButton tests suggestNearTitle; a null or empty title makes
                // it false.
                val hasButton = item.suggestNearTitle?.isNotEmpty() ?: false

                // Show/Hide elements of UI
                when {
                    hasPlaceholder -> {
                        showPlaceholderLayout()
                        bindPlaceholder(item)
                    }
                    hasLocation -> {
                        showPinLayout()
                        bindPinLocation(item)
                    }
                    item.suggestButton?.isValid() ?: false -> {
                        showDealLayout()
                        bindSuggestButton(item.suggestButton, presenter)
                    }
                    hasButton -> {
                        showSuggestLayout()
                        bindSuggestNearTitle(item.suggestNearTitle)
                    }
                    item.suggestNearItem?.isValid() ?: false -> {
                        showNearLayout()
                        bindSuggestNearItem(item.suggestNearItem, presenter)
                    }
                    else -> {
                        showCardLayout()
                        bindFullVendor(item, presenter, onTextClick, onHeartClick)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun bindPlaceholder(item: Provider.Vendor) {
        with(viewBinding.image) {
            title.text = item.companyName

            // Builds "category · town, province", where each part is added only if non-empty. For
            // example, category "Bakery", town "Springfield" and province "North" give "Bakery ·
            // Springfield, North". The province is appended only when a town was present.
            var subtitleText = ""
            if (item.categoryName?.isNotEmpty() == true) {
                subtitleText += item.categoryName
            }
            item.townName?.let {
                if (it.isNotEmpty()) {
                    subtitleText = if (subtitleText.isNotEmpty()) "$subtitleText · $it" else it

                    item.provinceName?.let { provinceName ->
                        if (provinceName.isNotEmpty()) {
                            subtitleText = if (subtitleText.isNotEmpty()) "$subtitleText, $provinceName" else provinceName
                        }
                    }
                }
            }
            subtitle.text = subtitleText

            caption.text = item.companySummary

            icon.visible()

            // A null or empty mainPhoto skips loading, so the image keeps whatever it last showed;
            // the success and error callbacks receive the whole placeholder binding.
            item.mainPhoto?.let {
                if (it.isNotEmpty()) {
                    this.image.loadUrlWithCallbacks(it,
                        PlaceholderPhotoSuccess(viewBinding.image),
                        PlaceholderPhotoError(viewBinding.image))
                }
            }
        }
    }

    fun bindFullVendor(item: Provider.Vendor, presenter: VendorsView, onTextClick: () -> Unit, onHeartClick: (CheckView) -> Unit) {
        with(viewBinding.card) {
            // Header

            val text = when (item.outstanding?.lowercase(Locale.getDefault())) {
                "silver" -> "FEATURED"
                "featured" -> "PRO"
                "top" -> "SPOTLIGHT"
                else -> null
            }

            if (text != null) {
                this.label.text = text
                this.label.visible()
            } else {
                this.label.gone()
            }

            // Null counts are treated as zero, so the video icon and 3D tour badge appear only for
            // positive counts.
            icon.visibleOrGone((item.numVideos ?: 0) > 0)
            badge.visibleOrGone((item.num3DTours ?: 0) > 0)

            val isFavorite = item.isFavorite ?: false
            checkBox.setChecked(isFavorite, false)
            // A new listener is set on every bind, so the callback always receives this card's
            // checkbox.
            checkBox.setSafeOnClickListener(HeartClickListener(onHeartClick, checkBox))

            tag.text = item.companyName

            item.reviews?.let { reviews ->
                val allRatios = reviews.reviewsRatio != null && (reviews.reviewsRatio ?: 0) > 0

                if (allRatios) {
                    with(rating) {
                        visible()
                        this.text = computeRating(item).toString()
                    }
                } else {
                    rating.gone()
                }

                if (reviews.reviewsVisibleForVendor == true) {
                    // A count of "0" is treated like a missing one. A non-numeric string reaches
                    // toInt, throws, and also hides the counter.
                    val reviewCount = reviews.numReviews.takeUnless { it == "0" }

                    if (!reviewCount.isNullOrEmpty()) {
                        try {
                            val count = reviewCount.toInt()
                            counter.text = String.format("(%d)", count)
                            counter.visible()
                        } catch (e: NumberFormatException) {
                            counter.gone()
                        }
                    } else {
                        counter.gone()
                    }

                } else {
                    counter.gone()
                }

                // The thumbnail is visible when at least one of rating or counter is visible.
                thumbnail.visibleOrGone(rating.visibility == View.VISIBLE || counter.visibility == View.VISIBLE)
            }

            // Posting delays the location until row6 has been laid out, so its width is known; at
            // bind time a fresh view can still report width 0.
            row6.post {
                bindSectorLocation(item, this)
            }

            // Only a positive discount is shown, formatted with a leading minus. For example, 15
            // becomes "-15%".
            if (item.discount != null && item.discount ?: 0 > 0) {
                status.text = "-${item.discount}%"
                status.visible()
            } else {
                status.gone()
            }

            // Body
            when (item.numPromos) {
                // A null or zero promo count hides both caption and photo. A count of 1 uses the
                // singular string resource, and any other count uses the plural one with the
                // number substituted.
                null, 0 -> {
                    caption.gone()
                    photo.gone()
                }
                1 -> {
                    caption.text =  caption.context.getString(AppStrings.dealCount, item.numPromos)
                    caption.visible()
                    photo.visible()
                }
                else -> {
                    caption.text = caption.context.getString(AppStrings.dealsCount, item.numPromos)
                    caption.visible()
                    photo.visible()
                }
            }
            // The footer is shown when at least one of the promo caption or the discount status is
            // visible; it must run after both have been set.
            footer.visibleOrGone(caption.visibility == View.VISIBLE || status.visibility == View.VISIBLE)

            with(description) {
                visibleOrGone(!item.companySummary.isNullOrEmpty())

                // Every branch sets the expand listener, line limit and expand click, so a reused
                // view never keeps the previous vendor's settings. Expanded summaries get
                // unlimited lines and no expand click, while collapsed ones are capped at
                // summaryMaxLines.
                if (item.isVendorSnippetExpanded) {
                    vendorSnippetExpanded = VendorSnippetNoop
                    setMaxLines(Integer.MAX_VALUE)
                    onExpandClick = null
                } else {
                    vendorSnippetExpanded = SnippetExpandedListener(item)
                    setMaxLines(summaryMaxLines)
                    onExpandClick = ExpandClickListener(item, this)
                }

                setText(item.companySummary)
                this.onTextClick = onTextClick
            }

            if (!item.guests.isNullOrEmpty()) {
                row1.visible()
                guests.text = item.guests
            } else {
                row1.gone()
            }

            // The price row is gated on price alone but also shows priceText next to it.
            if (!item.price.isNullOrEmpty()) {
                row2.visible()
                price.text = item.priceText
                budget.text = item.price
            } else {
                row2.gone()
            }

            // Footer
            actionButton.setOnClickListener {
                trackVendorClick(presenter, item, it)
            }

            // The link background is only appended to the gallery URLs, not to the main photo fallback
            val photos = item.images?.urlList?.toMutableList()?.also {
                item.images?.link?.background?.let { background ->
                    it.add(background)
                }
            } ?: mutableListOf(item.mainPhoto.orEmpty())
            gallery.adapter = GalleryPagerAdapter(photos, item.images?.link?.title, item.images?.link?.icon, onTextClick)
            pageIndicator.setSelection(this.gallery.currentItem)
            // The indicator count follows the adapter just created, and is 0 if the gallery has no
            // adapter.
            pageIndicator.count = gallery.adapter?.count ?: 0
            // Removing the earlier listener before adding the new one keeps the count of gallery
            // listeners at one, however often this holder is rebound.
            pageChangeListener?.let { gallery.removeOnPageChangeListener(it) }
            pageChangeListener = PagerChangeListener(this).also { gallery.addOnPageChangeListener(it) }

            date.text = item.availability?.label
            row3.visibleOrGone(item.availability != null)
            val fivePx = 12.toPx()
            // Row4 gets no top margin when rows 1, 2 and 3 are all hidden, otherwise fivePx. This
            // needs the visibility of those rows set earlier in this method.
            val marginTop = if (row1.visibility != View.VISIBLE && row2.visibility != View.VISIBLE && row3.visibility != View.VISIBLE) 0 else fivePx
            val params = this.row4.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, marginTop, 0, 0)
            this.row4.layoutParams = params
        }
    }

    fun bindSuggestButton(button: DirectoryLink?, presenter: VendorsView) {
        if (button == null) return
        val buttonTitle = button.title
        val buttonCounter = button.counter
        // A non-empty counter is appended in parentheses. For example, title "Venues" and counter
        // "12" give "Venues (12)".
        val finalButton = if (buttonCounter != null && !buttonCounter.isEmpty()) {
            "$buttonTitle ($buttonCounter)"
        } else {
            buttonTitle
        }

        viewBinding.suggestButton.button.run {
            text = finalButton
            setOnClickListener { openButtonUrl(button, presenter, it) }
        }
    }

    fun bindPinLocation(item: Provider.Vendor) {
        viewBinding.pinLocation.run {
            text.text = item.pinLocationText
            // A result of 0 means no drawable matched pinLocationIcon, and the icon then keeps its
            // previous image.
            val resId = viewBinding.root.context.getResourceIdFromDrawable(item.pinLocationIcon)
            if (resId != 0) {
                icon.setImageResource(resId)
            }
        }
    }

    fun bindSuggestNearItem(nearItem: Provider.Vendor.Item?, presenter: VendorsView) {
        if (nearItem == null) return

        // A null title becomes an empty string, so the spans below cover the range 0 to 0.
        val nearItemTitle = nearItem.title.orEmpty()
        var spannable = SpannableString(nearItemTitle)

        val colorResId = viewBinding.root.context?.color(ColorResIds.nearItemTitle)
        colorResId?.let {
            spannable.setSpan(ForegroundColorSpan(it), 0, nearItemTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        spannable.setSpan(RelativeSizeSpan(1.0f), 0, nearItemTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val nearItemCounter = nearItem.counter
        if (!nearItemCounter.isNullOrEmpty()) {
            val nearItemWithCounter = "$nearItemTitle    $nearItemCounter"
            spannable = SpannableString(nearItemWithCounter)
            // Four spaces separate the title from the counter, so the counter starts at title
            // length plus 4. For example, "Venues" and "12" give the range 10 to 12.
            val counterStart = nearItemTitle.length + 4
            val counterEnd = counterStart + nearItemCounter.length
            viewBinding.root.context?.color(ColorResIds.nearItemCounter)?.let {
                spannable.setSpan(ForegroundColorSpan(it), counterStart, counterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable.setSpan(RelativeSizeSpan(0.8f), counterStart, counterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        viewBinding.nearItem.run {
            text.text = spannable
            // The click goes through openNearItemUrl, which does nothing without a non-empty URL.
            root.setOnClickListener { openNearItemUrl(nearItem, presenter, it) }
        }
    }

    fun bindSuggestNearTitle(text: String?) {
        viewBinding.suggestNear.text.text = text
    }

    // Converts the percentage ratio to a 0-5 rating truncated to one decimal
    fun computeRating(item: Provider.Vendor?): Float {
        // For example, a ratio of 87 gives 87 × 5 / 100 × 10 = 43.5, which truncates to 43 and
        // then becomes 4.3. A missing ratio or reviews gives 0.
        val value = item?.reviews?.reviewsRatio
        value?.let {
            val rating = (it * 5.0f / 100 * 10).toInt() / 10F
            return rating
        } ?: return 0f
    }

    /**
     * Each show method sets all six sub-layout roots, leaving exactly one visible whatever the
     * previous state was.
     */
    fun showPlaceholderLayout() {
        viewBinding.card.root.gone()
        viewBinding.image.root.visible()
        viewBinding.pinLocation.root.gone()
        viewBinding.suggestButton.root.gone()
        viewBinding.suggestNear.root.gone()
        viewBinding.nearItem.root.gone()
    }

    fun showCardLayout() {
        viewBinding.card.root.visible()
        viewBinding.image.root.gone()
        viewBinding.pinLocation.root.gone()
        viewBinding.suggestButton.root.gone()
        viewBinding.suggestNear.root.gone()
        viewBinding.nearItem.root.gone()
    }

    fun showDealLayout() {
        viewBinding.card.root.gone()
        viewBinding.image.root.gone()
        viewBinding.pinLocation.root.gone()
        viewBinding.suggestButton.root.visible()
        viewBinding.suggestNear.root.gone()
        viewBinding.nearItem.root.gone()
    }

    fun showPinLayout() {
        viewBinding.card.root.gone()
        viewBinding.image.root.gone()
        viewBinding.pinLocation.root.visible()
        viewBinding.suggestButton.root.gone()
        viewBinding.suggestNear.root.gone()
        viewBinding.nearItem.root.gone()
    }

    fun showNearLayout() {
        viewBinding.card.root.gone()
        viewBinding.image.root.gone()
        viewBinding.pinLocation.root.gone()
        viewBinding.suggestButton.root.gone()
        viewBinding.suggestNear.root.gone()
        viewBinding.nearItem.root.visible()
    }

    fun showSuggestLayout() {
        viewBinding.card.root.gone()
        viewBinding.image.root.gone()
        viewBinding.pinLocation.root.gone()
        viewBinding.suggestButton.root.gone()
        viewBinding.suggestNear.root.visible()
        viewBinding.nearItem.root.gone()
    }

    companion object {

        /**
         * Builds the same "category · town, province" text as the placeholder subtitle, with the
         * province used only when a town is present.
         */
        private fun bindSectorLocation(item: Provider.Vendor, vendorViews: CardItemBinding) {
            var domain: String? = ""
            if (!item.categoryName.isNullOrEmpty()) {
                domain += item.categoryName
            }
            if (!item.townName.isNullOrEmpty()) {
                domain = if (!domain.isNullOrEmpty()) {
                    domain + " · " + item.townName
                } else {
                    item.townName
                }
                if (!item.provinceName.isNullOrEmpty()) {
                    domain = if (!domain.isNullOrEmpty()) {
                        domain + ", " + item.provinceName
                    } else {
                        item.provinceName
                    }
                }
            }

            domain?.let {
                if (it.isNotEmpty()) {
                    // The row6 width becomes a first-line leading margin so the location text
                    // starts beside row6. The " · " separator is added only when row6 has a
                    // positive width, and with width 0 the text has no indent or separator.
                    val space = if (vendorViews.row6.width > 0) " · " else ""
                    val span = LeadingMarginSpan.Standard(vendorViews.row6.width, 0)
                    val spannable = SpannableString(space + it)
                    spannable.setSpan(span, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    vendorViews.location.text = spannable
                    vendorViews.location.visible()
                } else {
                    // An empty combined text hides the location view instead of showing a blank
                    // line.
                    vendorViews.location.gone()
                }
            } ?: run {
                vendorViews.location.gone()
            }
        }

        /**
         * The deep link opens only when the URL is non-empty and a presenter is present; otherwise
         * the tap does nothing.
         */
        private fun openButtonUrl(button: DirectoryLink, presenter: VendorsView?, view: View) {
            val url = button.url
            if (!url.isNullOrEmpty() && presenter != null) {
                presenter.openDeepLink(url)
            }
        }

        private fun openNearItemUrl(nearItem: Provider.Vendor.Item, presenter: VendorsView?, view: View) {
            val url = nearItem.url
            if (!url.isNullOrEmpty() && presenter != null) {
                presenter.openDeepLink(url)
            }
        }

        /**
         * Each click field is copied into a new Click, so a vendor without trackingParams still
         * produces a tracking object with every field null. The result is passed with buttonUrl to
         * openTrackedUrl.
         */
        private fun trackVendorClick(presenter: VendorsView, item: Provider.Vendor, view: View) {
            val url = item.buttonUrl
            val tracking = ProvidersTrackingParams(
                click = Click(
                    item.trackingParams?.click?.companyId,
                    item.trackingParams?.click?.storeFrontId,
                    item.trackingParams?.click?.originId,
                    item.trackingParams?.click?.category,
                    item.trackingParams?.click?.action,
                    item.trackingParams?.click?.label,
                    item.trackingParams?.click?.value,
                    item.trackingParams?.click?.nonInteractor,
                    item.trackingParams?.click?.customDimensions
                )
            )

            presenter.openTrackedUrl(url, tracking)
        }
    }
}
