/*
 * Fills one row view in one of three modes chosen by position. Position 0 shows the section title
 * and number, the last position shows a footer button that opens the item's buttonUrl, and every
 * other position shows a content card. Each bind looks up the three sub-layouts, makes one visible
 * and sets the others to GONE, then fills it. Any throwable raised while binding is printed and
 * swallowed. Content cards show a remote image when the item has a non-empty image URL and a
 * mipmap icon otherwise, both sized from a card width that is computed once and cached.
 */
package favourites.carousel

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravatec.android.lib.android.extensions.getResourceIdFromMipmap
import net.wellavik.launcher.presentation.core.view.ImageViewCenterCropRoundedCorners
import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup
import providers.ui.FavouritesView
import resources.DimenRes
import resources.ResourceIds

class FavouriteItemBinder(val itemView: View) {

    /**
     * Card width in pixels. 0 means it has not been computed yet.
     */
    private var itemWidth = 0

    fun bind(item: FavouriteGroup.Favourite?, position: Int, numItems: Int, presenter: FavouritesView?) {
        try {

            findViews()

            // The header check comes first, so with a single item (numItems 1) position 0 is bound
            // as a section, not as a footer.
            if (position == 0) {
                // Show Section
                showSection()
                bindSection(item)
            } else if (position == (numItems - 1)) {
                // Show Last Section
                showFooter()
                bindFooter(item, presenter)
            } else {
                // Show Item
                showContent()
                bindContent(item)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun bindSection(item: FavouriteGroup.Favourite?) {
        val tvTitle = sectionLayout?.findViewById<TextView>(ResourceIds.title)
        val tvDrawableNumber = sectionLayout?.findViewById<TextView>(ResourceIds.drawableNumber)
        tvTitle?.text = item?.sectionTitle
        tvDrawableNumber?.let {
            it.text = item?.sectionNumber?.toString()
        }
    }

    private fun bindContent(item: FavouriteGroup.Favourite?) {
        val clImageContent =  contentLayout?.findViewById<FrameLayout>(ResourceIds.imageContent)
        val ivDrawableIcon = contentLayout?.findViewById<ImageView>(ResourceIds.drawableIcon)
        val ivDrawableImage = contentLayout?.findViewById<ImageViewCenterCropRoundedCorners>(ResourceIds.drawableImage)
        val tvTitle = contentLayout?.findViewById<TextView>(ResourceIds.title)
        val tvDescription = contentLayout?.findViewById<TextView>(ResourceIds.description)
        val clBooked = contentLayout?.findViewById<ConstraintLayout>(ResourceIds.booked)

        //Set size
        clImageContent?.apply {
            layoutParams?.width = getItemWidth()
            // The height is 65% of the width; for example, a width of 504 gives (504 *
            // 0.65).toInt() = 327.
            layoutParams?.height = (getItemWidth() * 0.65f).toInt()
        }
        ivDrawableImage?.apply {
            layoutParams?.width = getItemWidth()
            layoutParams?.height = (getItemWidth() * 0.65f).toInt()
        }

        val url = item?.image
        if (item != null && url?.isNotEmpty() == true) {
            // Image
            clImageContent?.visibility = View.INVISIBLE
            setBookedVisibility(clBooked, false)
            ivDrawableImage?.let {
                it.visibility = View.VISIBLE
                it.loadUrlWithCallbacks(url, { setBookedVisibility(clBooked, item.booked) }) { setBookedVisibility(clBooked, item.booked) }
            }
        } else {
            // Icon
            setBookedVisibility(clBooked, item?.booked)
            clImageContent?.visibility = View.VISIBLE
            ivDrawableImage?.visibility = View.INVISIBLE
            ivDrawableIcon?.let {
                it.setImageResource(it.context.getResourceIdFromMipmap(item?.icon))
            }
        }

        tvTitle?.text = item?.title
        tvDescription?.text = item?.description
    }

    private fun bindFooter(item: FavouriteGroup.Favourite?, presenter: FavouritesView?) {
        val btnAddFav =
            footerLayout?.findViewById<Button>(ResourceIds.addFavouriteButton)

        btnAddFav?.let {
            it.text = item?.buttonTitle
            // The listener is set again on every bind, so a recycled footer opens the current
            // item's buttonUrl.
            it.setOnClickListener { onButtonClick(presenter, item, it) }
        }
    }

    private fun onButtonClick(presenter: FavouritesView?, item: FavouriteGroup.Favourite?, view: View) {
        presenter?.openUrl(item?.buttonUrl)
    }


    private var sectionLayout: ConstraintLayout? = null
    private var contentLayout: ConstraintLayout? = null
    private var footerLayout: FrameLayout? = null

    /**
     * Runs at the start of every bind so the three layout fields point at this itemView's
     * children.
     */
    private fun findViews() {
        sectionLayout = itemView.findViewById(ResourceIds.sectionLayout)
        contentLayout = itemView.findViewById(ResourceIds.contentLayout)
        footerLayout = itemView.findViewById(ResourceIds.footerLayout)
    }

    private fun setBookedVisibility(clBooked: ConstraintLayout?, booked: Boolean?) {
        // Only an explicit true shows the badge. False and null both hide it as INVISIBLE, which
        // keeps its space in the layout.
        if (true == booked) {
            clBooked?.visibility = View.VISIBLE
        } else {
            clBooked?.visibility = View.INVISIBLE
        }
    }

    private fun showSection() {
        sectionLayout?.visibility = View.VISIBLE
        contentLayout?.visibility = View.GONE
        footerLayout?.visibility = View.GONE
    }

    private fun showContent() {
        sectionLayout?.visibility = View.GONE
        contentLayout?.visibility = View.VISIBLE
        footerLayout?.visibility = View.GONE
    }

    private fun showFooter() {
        sectionLayout?.visibility = View.GONE
        contentLayout?.visibility = View.GONE
        footerLayout?.visibility = View.VISIBLE
    }

    private fun getItemWidth(): Int {
        // Computed only on first use; later binds reuse the cached value.
        if (itemWidth == 0) {
            val deviceWidth = itemView.resources.displayMetrics.widthPixels
            val anyItemPadding = itemView.resources.getDimension(DimenRes.itemPadding)
            // For example, a 1080 px screen with 24 px padding gives (1080 - 72) / 2 = 504 px: two
            // cards with three paddings across the width.
            val itemWidth = (deviceWidth - (anyItemPadding * 3)).toInt()
            this.itemWidth = (itemWidth / 2.0f).toInt()
        }
        return itemWidth
    }
}
