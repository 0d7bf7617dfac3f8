package bralaria

import com.bravatec.android.lib.base.extensions.convert

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.manualClickMap
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.map
import net.wellavik.launcher.presentation.bralaria.model.BralaRiaHiredVendor

import soldetro.BralaRiaButtonEntity
import soldetro.BralaRiaButtonGroupEntity
import soldetro.BralaRiaEntity
import soldetro.BralaRiaHiredVendorEntity

/**
 * Maps the entity to the screen model; null lists and groups stay null instead of becoming empty,
 * and layer tracking uses getMap.
 */
fun BralaRiaEntity.toBralaRia() : BralaRia =
    BralaRia(
        vendorsTitle = this.vendorsTitle,
        vendors = vendors?.mapNotNull { it?.toBralaRiaHiredVendor() },
        title = this.title,
        subtitle = this.subtitle,
        buttons = this.buttons?.toBralaRiaButtonGroup(),
        trackingParams = this.trackingParams?.map
    )

/**
 * Button tracking uses getManualClickMap, unlike the layer-level getMap, so the two maps are built
 * differently.
 */
fun BralaRiaButtonEntity.toBralaRiaButton() : BralaRiaButton =
    BralaRiaButton(
        title = this.title,
        url = this.url,
        trackingParams = this.trackingParams?.manualClickMap
    )

fun BralaRiaButtonGroupEntity.toBralaRiaButtonGroup() : BralaRiaButtonGroup =
    BralaRiaButtonGroup(
        main = this.main?.toBralaRiaButton(),
        close = this.close?.toBralaRiaButton()
    )

/**
 * The analytics event is converted to GoogleAnalyticsEvent only when present; a null event stays
 * null.
 */
fun BralaRiaHiredVendorEntity.toBralaRiaHiredVendor() : BralaRiaHiredVendor =
    BralaRiaHiredVendor(
        name                = this.name,
        image               = this.image,
        categoryName        = this.categoryName,
        url                 = this.url,
        tracking            = this.tracking?.convert(GoogleAnalyticsEvent::class),
    )
