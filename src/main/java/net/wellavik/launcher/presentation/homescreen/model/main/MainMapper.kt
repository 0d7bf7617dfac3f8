/*
 * Converts the domain home screen entity into the presentation Main model. Each nested entity goes
 * through its own extension mapper behind a safe call, so missing parts stay null. Plain values
 * and the website entity pass through unchanged. The only real transformation here turns the
 * wedding timestamp into a Calendar.
 */
package net.wellavik.launcher.presentation.homescreen.model.main

import com.bravatec.android.lib.base.extensions.convert

import java.util.Calendar
import java.util.concurrent.TimeUnit

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.domain.homescreen.main.model.MainEntity
import net.wellavik.launcher.presentation.homescreen.model.alert.map
import net.wellavik.launcher.presentation.homescreen.model.avatar.map
import net.wellavik.launcher.presentation.homescreen.model.menu.toMenu
import net.wellavik.launcher.presentation.homescreen.model.offer.toSpecialOffer
import net.wellavik.launcher.presentation.homescreen.model.pendingmessage.map
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.getMap
import net.wellavik.launcher.presentation.homescreen.model.userdata.toUserData
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.getMap
import net.wellavik.launcher.presentation.homescreen.model.whatsnewlayer.getMap

import bralaria.toVendorReviews

fun MainEntity.getMap(): Main {
    // The entity value is in seconds and Calendar needs milliseconds, so 1,700,000,000 becomes
    // 1,700,000,000,000; getInstance uses the default time zone, which the day comparisons in Main
    // then rely on.
    val loadedWeddingDate: Calendar? = weddingDate?.let {
            Calendar.getInstance().apply { timeInMillis = TimeUnit.SECONDS.toMillis(it.toLong()) }
        }
    // A null alerts list stays null, while an empty one maps to an empty list; trackingInfo goes
    // through the generic convert into NativeDataTracking.
    return Main(
        title = title,
        weddingDate = loadedWeddingDate,
        backgroundPhoto = backgroundPhoto,
        avatarOwner = avatarOwner?.map,
        avatarPartner = avatarPartner?.map,
        venueName = venueName,
        website = website,
        menu = menu?.toMenu,
        sections = sections,
        userData = userData?.toUserData,
        cards = cards?.getMap(),
        deals = deals?.toSpecialOffer,
        alerts = alerts?.map { it.map },
        pendingMessages = pendingMessages?.map,
        trackingInfo = trackingInfo?.convert(NativeDataTracking::class),
        hasToShowInitPlanner = hasToShowInitPlanner,
        showWeddingDetails = showWeddingDetails,
        whatsNewLayer = whatsNewLayer?.getMap(),
        vendorLayer = vendorLayerEntity?.getMap(),
        vendorReviews = vendorReviews?.toVendorReviews()
    )
}
