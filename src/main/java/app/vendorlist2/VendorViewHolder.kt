/*
 * Fills one vendor card in the carousel and routes its clicks. bind runs the part binders, then
 * sets the card and arrow listeners, and applies content descriptions last because they read the
 * subtitle and price text the binders just set. Whether the vendor can still be added decides the
 * title weight, arrow icon, tint, click and accessibility together.
 */
package app.vendorlist2

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorIds
import app.res.MipmapIds
import app.ui.binding3.ConstraintCardBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.loadMipmap
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import vendor.team.VendorTeamItemEntity

class VendorViewHolder(
    private val viewBinding: ConstraintCardBinding,
    private val onBrowseAction: (String) -> Unit
): RecyclerView.ViewHolder(viewBinding.root), VendorAccessibility {

    fun bind(
        vendor: VendorTeamItemEntity,
        onItemSelected: (VendorTeamItemEntity) -> Unit,
        onPlusAction: (VendorTeamItemEntity) -> Unit
    ) {
        with(viewBinding) {
            bindImages(vendor)
            bindTitle(vendor)
            bindExtraText(vendor)
            bindFooter(vendor)
            bindEndIcon(vendor)

            root.setSafeOnClickListener { onItemSelected(vendor) }
            when {
                vendor.canAdd -> {
                    arrow.setSafeOnClickListener { onPlusAction(vendor) }
                }
                else -> {
                    // Clearing matters because holders are reused: without it a hired vendor would
                    // keep the add listener of an earlier item.
                    arrow.setOnClickListener(null)
                }
            }
            applyContentDescriptions(
                vendor.categoryDescription,
                vendor.canAdd
            )
        }
    }

    private fun ConstraintCardBinding.bindImages(vendor: VendorTeamItemEntity) {
        icon.loadMipmap(vendor.categoryThumb)
        avatar.loadUrl(vendor.imageUrl)
    }

    private fun ConstraintCardBinding.bindTitle(vendor: VendorTeamItemEntity) {
        subtitle.apply {
            text = vendor.categoryDescription
            // Derives the style from the current typeface: normal while the vendor can be added,
            // bold once hired.
            setTypeface(Typeface.create(typeface, if (vendor.canAdd) Typeface.NORMAL else Typeface.BOLD))
        }
    }

    private fun ConstraintCardBinding.bindExtraText(vendor: VendorTeamItemEntity) {
        date.apply {
            text = vendor.title
            visibleOrGone(vendor.title.isNotEmpty())
        }
    }

    private fun ConstraintCardBinding.bindFooter(vendor: VendorTeamItemEntity) {
        // The info row shows only when there is no title, so it and the date line never show
        // together.
        infoRow.visibleOrGone(vendor.title.isEmpty())
        // Badge, divider and price appear only for a positive favorites count; the price text is
        // set either way.
        badge.visibleOrGone(vendor.numFavorites > 0)
        divider.visibleOrGone(vendor.numFavorites > 0)
        price.apply {
            visibleOrGone(vendor.numFavorites > 0)
            text = vendor.numFavorites.toString()
        }
        caption.setSafeOnClickListener { onBrowseAction(vendor.categoryUrl) }
    }

    private fun ConstraintCardBinding.bindEndIcon(vendor: VendorTeamItemEntity) {
        arrow.apply {
            setImageResource(if (vendor.canAdd) MipmapIds.icAddVendor else MipmapIds.icVendorHired)
            setColorFilter(context.color(if (vendor.canAdd) ColorIds.addVendorTint else ColorIds.hiredVendorTint))
        }
    }
}
