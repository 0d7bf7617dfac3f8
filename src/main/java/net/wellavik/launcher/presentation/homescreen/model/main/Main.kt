/*
 * Holds the home screen's display data and turns the optional wedding date into text for the UI. A
 * countdown method picks one of three messages: wedding day, days since, or days left. It does
 * this by comparing the stored Calendar with the current time. Two formatters render the same date
 * in long or medium locale style. All three return an empty string when no date is set, and none
 * of them changes the instance.
 */
package net.wellavik.launcher.presentation.homescreen.model.main

import android.content.Context

import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.math.max

import app.gesture.PluralResources
import app.gesture.StringResources

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.domain.homescreen.main.model.WebsiteEntity
import net.wellavik.launcher.presentation.homescreen.model.alert.Alert
import net.wellavik.launcher.presentation.homescreen.model.avatar.Avatar
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import net.wellavik.launcher.presentation.homescreen.model.pendingmessage.PendingMessage
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards
import net.wellavik.launcher.presentation.homescreen.model.userdata.UserData
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer

import whatsnew.WhatsNewLayer

import bralaria.VendorReviews

data class Main(
    val title: String,
    val weddingDate: Calendar?,
    val backgroundPhoto: String?,
    val avatarOwner: Avatar?,
    val avatarPartner: Avatar?,
    val venueName: String?,
    val website: WebsiteEntity?,
    val menu: Menu?,
    val sections: List<String>,
    val userData: UserData?,
    val cards: PreloadedCards?,
    val deals: SpecialOffer?,
    val alerts: List<Alert>?,
    val pendingMessages: PendingMessage?,
    val trackingInfo: NativeDataTracking?,
    val hasToShowInitPlanner: Boolean,
    val showWeddingDetails: Boolean,
    val whatsNewLayer: WhatsNewLayer?,
    val vendorLayer: VendorLayer?,
    val vendorReviews: VendorReviews?
) {
    /**
     * Matches the calendar day only, reading year, month and day of month from each Calendar in
     * its own time zone, so the clock time is ignored.
     */
    private fun isWeddingDay(now: Calendar, weddingDate: Calendar): Boolean {
        return now[Calendar.YEAR] == weddingDate[Calendar.YEAR]
                && now[Calendar.MONTH] == weddingDate[Calendar.MONTH]
                && now[Calendar.DAY_OF_MONTH] == weddingDate[Calendar.DAY_OF_MONTH]
    }

    /**
     * The wedding-day check runs first, so a date earlier today gives the wedding-day text instead
     * of the days-since branch.
     */
    fun daysToWedding(context: Context): String {
        val weddingDate = weddingDate ?: return ""
        // Taken fresh on each call, so the result moves with the clock and two calls can differ.
        val currentYearDate = Calendar.getInstance()
        return if (isWeddingDay(currentYearDate, weddingDate)) {
            context.resources.getString(StringResources.weddingDay)
        } else if (weddingDate.before(currentYearDate)) {
            val daysUntilWedding = currentYearDate.timeInMillis - weddingDate.timeInMillis
            // Holds elapsed milliseconds since the wedding; toDays truncates, so 30 hours ago
            // gives 1 and 50 hours gives 2, and max keeps the shown count at least 1 so the number
            // never shows 0.
            val totalDaysMessage = max(TimeUnit.MILLISECONDS.toDays(daysUntilWedding).toInt(), 1).let { days ->
                val daysMessage = context.resources.getQuantityString(PluralResources.days, days, days)
                "$days $daysMessage ${context.resources.getString(StringResources.sinceWedding)}"
            }
            totalDaysMessage
        } else {
            val daysUntilWedding = weddingDate.timeInMillis - currentYearDate.timeInMillis
            // Same truncation and floor for the future: a wedding on the next calendar day but
            // only 10 hours away truncates to 0 and is shown as 1.
            val totalDaysMessage = TimeUnit.MILLISECONDS.toDays(daysUntilWedding).toInt().let { days ->
                if (days > 1) days else 1
            }.let { days ->
                val daysMessage = context.resources.getQuantityString(PluralResources.days, days, days)
                "$days $daysMessage"
            }
            totalDaysMessage
        }
    }

    fun prettyDate(): String {
        return weddingDate?.let { date ->
            val df = DateFormat.getDateInstance(DateFormat.LONG)
            // This return exits prettyDate itself, so the elvis fallback runs only when
            // weddingDate is null; the formatter uses the default locale and time zone.
            return df.format(date.time)
        } ?: ""
    }

    fun shortPrettyDate(): String {
        return weddingDate?.let { date ->
            val df = DateFormat.getDateInstance(DateFormat.MEDIUM)
            // Same pattern as prettyDate, with the shorter MEDIUM style.
            return df.format(date.time)
        } ?: ""
    }
}
