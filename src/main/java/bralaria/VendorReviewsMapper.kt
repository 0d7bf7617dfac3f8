/*
 * Turns the soldetro entity graph into the parcelable models. toVendorReviews maps each hired
 * vendor and hands the button group to toVendorReviewsButtonGroup, which maps main and close
 * through toVendorReviewsButton. Every nested non-string value goes through a safe call, so a
 * missing part of the entity becomes null in the model.
 */
package bralaria

import com.bravatec.android.lib.base.extensions.convert

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.manualClickMap
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.map
import net.wellavik.launcher.presentation.bralaria.model.VendorReviewsHiredVendor

import soldetro.VendorReviewsButtonEntity
import soldetro.VendorReviewsButtonGroupEntity
import soldetro.VendorReviewsEntity
import soldetro.VendorReviewsHiredVendorEntity

/**
 * For vendors, a null list stays null, while null entries inside it are dropped, so [a, null, b]
 * yields two vendors.
 */
fun VendorReviewsEntity.toVendorReviews() : VendorReviews =
    VendorReviews(
        vendorsTitle = this.vendorsTitle,
        vendors = vendors?.mapNotNull { it?.toVendorReviewsHiredVendor() },
        title = this.title,
        subtitle = this.subtitle,
        buttons = this.buttons?.toVendorReviewsButtonGroup(),
        trackingParams = this.trackingParams?.map
    )

/**
 * Button tracking goes through manualClickMap, while the top-level block uses map.
 */
fun VendorReviewsButtonEntity.toVendorReviewsButton() : VendorReviewsButton =
    VendorReviewsButton(
        title = this.title,
        url = this.url,
        trackingParams = this.trackingParams?.manualClickMap
    )

fun VendorReviewsButtonGroupEntity.toVendorReviewsButtonGroup() : VendorReviewsButtonGroup =
    VendorReviewsButtonGroup(
        main = this.main?.toVendorReviewsButton(),
        close = this.close?.toVendorReviewsButton()
    )

/**
 * Tracking is converted only when present; a null tracking entity leaves the vendor's tracking
 * null.
 */
fun VendorReviewsHiredVendorEntity.toVendorReviewsHiredVendor() : VendorReviewsHiredVendor =
    VendorReviewsHiredVendor(
        name                = this.name,
        image               = this.image,
        categoryName        = this.categoryName,
        url                 = this.url,
        tracking            = this.tracking?.convert(GoogleAnalyticsEvent::class),
    )
