/*
 * Builds the spoken descriptions for a vendor card from texts already bound to it, so callers must
 * set the subtitle and price text first. The subtitle gets a pending or hired status depending on
 * canAdd, the price and caption name the vendor category, and the end arrow is announced as an add
 * action only when adding is possible.
 */
package app.vendorlist2

import app.res.StringIds
import app.ui.binding3.ConstraintCardBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility

interface VendorAccessibility {
    fun ConstraintCardBinding.applyContentDescriptions(
        vendorCategory: String,
        canAdd: Boolean
    ) {
        val resources = subtitle.resources
        subtitle.contentDescription = subtitle.text.toString() + " " +
            resources.getString(
                if (canAdd) {
                    StringIds.vendorPendingDescription
                } else {
                    StringIds.vendorHiredDescription
                }
            )

        val priceResources = price.resources
        price.contentDescription = priceResources.getString(
            StringIds.favoritesDescription,
            price.text,
            vendorCategory
        )

        val browseResources = caption.resources
        caption.contentDescription = browseResources.getString(StringIds.browseDescription, vendorCategory)

        val endIconResources = arrow.resources
        arrow.apply {
            // When the vendor cannot be added the arrow is removed from accessibility and its
            // description cleared.
            contentDescription = if (canAdd) {
                enableForAccessibility()
                endIconResources.getString(StringIds.addVendorDescription, vendorCategory)
            } else {
                disableForAccessibility()
                null
            }
        }
    }
}
