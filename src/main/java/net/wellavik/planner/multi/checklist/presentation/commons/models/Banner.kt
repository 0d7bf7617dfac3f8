/*
 * Holds up to five optional banner variants and a None default, and exposes one of them through
 * value by fixed priority. Each variant implements BannerContent, so callers handle a single type.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep
import banners.BannerContent

/**
 * The constructor fields are private, so value is the only way to read them; several can be set at
 * once.
 */
@Keep
class Banner(
    private val accommodation: Accommodation? = null,
    private val generic: Generic? = null,
    private val website: Website? = null,
    private val button: Button? = null,
    private val deals: Deals? = null,
    private val none: None = None,
) {
    /**
     * Second in priority: when both generic and accommodation are set, value returns generic.
     */
    @Keep
    data class Accommodation(
        val title: String,
        val subtitle: String,
        val zipCode: String,
        val checkIn: Long,
        val checkOut: Long,
        val button: ImageOrButton,
    ) : BannerContent

    @Keep
    data class Button(
        val title: String,
        val url: String,
    ) : BannerContent

    /**
     * deals is a var, so its list can be replaced after construction.
     */
    @Keep
    data class Deals(
        val title: String,
        val subtitle: String,
        val link: ImageOrButton,
        var deals: List<Deal>,
    ) : BannerContent

    @Keep
    data class Generic(
        val title: String,
        val subtitle: String,
        val image: ImageOrButton,
        val button: ImageOrButton,
        val subtitleImage: String,
    ) : BannerContent

    /**
     * Used as the none default, which keeps value from ever being null.
     */
    @Keep
    object None : BannerContent

    @Keep
    data class Website(
        val imageUrl: String,
        val title: String,
        val button: ImageOrButton,
    ) : BannerContent

    // First present variant in priority order, falling back to None.
    val value: BannerContent
        get() = generic ?: accommodation ?: website ?: button ?: deals ?: none
}
