package bralaria

import com.bravatec.android.lib.base.extensions.convert

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.getManualClickMap
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.getMap
import net.wellavik.launcher.presentation.bralaria.model.BralaRiaHiredVendor

import p30.ButtonDto
import p30.ButtonGroupDto
import p30.HiredVendorDto
import p30.SoldeTroEntity

/**
 * Maps the entity to the screen model; null lists and groups stay null instead of becoming empty,
 * and layer tracking uses getMap.
 */
fun SoldeTroEntity.toBralaRia() : BralaRia =
    BralaRia(
        vendorsTitle = this.vendorsTitle,
        vendors = vendors?.map{it.toBralaRiaHiredVendor()},
        title = this.title,
        subtitle = this.subtitle,
        buttons = this.buttons?.toBralaRiaButtonGroup(),
        trackingParams = this.trackingParams?.getMap()
    )

/**
 * Button tracking uses getManualClickMap, unlike the layer-level getMap, so the two maps are built
 * differently.
 */
fun ButtonDto.toBralaRiaButton() : BralaRiaButton =
    BralaRiaButton(
        title = this.title,
        url = this.url,
        trackingParams = this.trackingParams?.getManualClickMap()
    )

fun ButtonGroupDto.toBralaRiaButtonGroup() : BralaRiaButtonGroup =
    BralaRiaButtonGroup(
        main = this.main?.toBralaRiaButton(),
        close = this.close?.toBralaRiaButton()
    )

/**
 * The analytics event is converted to GoogleAnalyticsEvent only when present; a null event stays
 * null.
 */
fun HiredVendorDto.toBralaRiaHiredVendor() : BralaRiaHiredVendor =
    BralaRiaHiredVendor(
        name                = this.name,
        photo               = this.photo,
        id                  = this.id,
        reviews             = this.reviews,
        googleAnalyticsEvent  = this.analyticsEvent?.convert<GoogleAnalyticsEvent>(),
    )
