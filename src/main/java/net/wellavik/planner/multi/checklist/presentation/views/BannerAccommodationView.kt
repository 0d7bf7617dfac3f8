/*
 * Shows an accommodation banner with a zip code field, check-in and check-out date fields, and a
 * submit button that reports a booking URL built from them. The dates are held only as text in the
 * bound views, in MMM/dd/yyyy form, and the getters parse that text back, so every date read goes
 * through the displayed string. Setting a date also rebinds its field's click so it opens a
 * DatePickerDialog on that date. A pick goes through applyDate and back into the same setters. On
 * submit, buildBookingUrl adds a query template to buttonUrl, and fillPlaceholders fills it from
 * zipCode and the two dates.
 */
package net.wellavik.planner.multi.checklist.presentation.views

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.base.extensions.toDate
import com.bravatec.android.lib.base.extensions.toString
import app.binding3.BannerAccommodationBinding
import app.checklist.res.Id
import java.util.Calendar
import java.util.Date

class BannerAccommodationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Base address for the booking link. It is read at click time, and while it is null the submit
     * click does nothing.
     */
    var buttonUrl: String? = null
    private val binding = BannerAccommodationBinding
        .inflate(LayoutInflater.from(context), this, true)

    var title: String?
        get() = binding.title.text.toString()
        set(value) { binding.title.text = value }

    var description: String?
        get() = binding.description.text.toString()
        set(value) { binding.description.text = value }

    var zipCode: String
        get() = binding.zipCode.text.toString()
        set(value) { binding.zipCode.setText(value) }

    /**
     * Setting a value, even null, shows it or clears the field, and installs the input's click
     * listener again so the picker opens on the date just set.
     */
    var checkOut: Date?
        get() = binding.checkOut.text.toDate("MMM/dd/yyyy")
        set(value) {
            binding.checkOut.text = value?.toString("MMM/dd/yyyy") ?: ""
            binding.checkOut.findViewById<EditText>(Id.input)?.setSafeOnClickListener {
                showDatePicker(value, false)
            }
        }

    /**
     * Works like checkOut, but the picker it opens is for check-in, which changes the minimum date
     * and may push check-out forward.
     */
    var checkIn: Date?
        get() = binding.checkIn.text.toString().toDate("MMM/dd/yyyy")
        set(value) {
            binding.checkIn.text = value?.toString("MMM/dd/yyyy") ?: ""
            binding.checkIn.findViewById<EditText>(Id.input)?.setSafeOnClickListener {
                showDatePicker(value, true)
            }
        }

    var buttonText: String?
        get() = binding.tvAccommodationSubmit.text.toString()
        set(value) { binding.tvAccommodationSubmit.text = value }

    /**
     * The submit listener is installed only when this is assigned, so clicks do nothing until
     * then. Each click builds the URL from the current field values and passes it on only if
     * buttonUrl is set.
     */
    var buttonClicked: ((url: String) -> Unit)? = null
        set(value) {
            field = value
            binding.tvAccommodationSubmit.setSafeOnClickListener {
                buttonUrl?.let { url -> buildBookingUrl(url) }?.let { bookingUrl ->
                    value?.invoke(bookingUrl)
                }
            }
        }

    /**
     * Opens a picker that starts on selectedDate, or on today when it is null. Check-in cannot be
     * earlier than the current moment. Check-out cannot be earlier than the day after the current
     * check-in, or tomorrow when check-in is empty.
     */
    private fun showDatePicker(selectedDate: Date?, isCheckIn: Boolean) {
        val context = context ?: return
        val date = selectedDate ?: Date()
        Calendar.getInstance().apply {
            time = date
            // lateinit lets the pick callback refer to the dialog while it is still being built,
            // so the callback can dismiss it.
            lateinit var dpd: DatePickerDialog
            // Calendar.MONTH and DatePicker both count months from 0, so the month passes through
            // both ways with no adjustment.
            dpd = DatePickerDialog(
                context,
                { _, year: Int, month: Int, day: Int ->
                    dpd.dismiss()
                    applyDate(isCheckIn, year, month, day)
                },
                get(Calendar.YEAR),
                get(Calendar.MONTH),
                get(Calendar.DAY_OF_MONTH)
            )
            if (isCheckIn) {
                dpd.datePicker.minDate = Date().time
            } else {
                dpd.datePicker.minDate = nextDayMillis(checkIn)
            }
            dpd.show()
        }
    }

    /**
     * Builds a Date from the picked day and keeps the current time of day. It writes the result
     * through the date setters, so the field text and its click listener both update.
     */
    private fun applyDate(isCheckIn: Boolean, year: Int, month: Int, day: Int) {
        val newDate = Calendar.getInstance()
            .apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
            }.time

        if (isCheckIn) {
            checkIn = newDate
            // After a new check-in, check-out moves to the day after check-in if it now falls
            // earlier. For example, a check-out on the 5th with a check-in picked for the 7th
            // gives a check-out on the 8th. A later check-out is left as it is.
            checkIn?.time?.let { currentStartDate ->
                val currentEndDate = checkOut
                if (currentEndDate != null && currentStartDate > currentEndDate.time) {
                    checkOut = Date(nextDayMillis(checkIn))
                }
            }
        } else if (!isCheckIn) {
            checkOut = newDate
        }
    }

    /**
     * Returns the epoch milliseconds one calendar day after date, or after now when date is null.
     * Calendar rolls over month and year ends, so the last day of a month gives the first day of
     * the next.
     */
    private fun nextDayMillis(date: Date?): Long {
        return Calendar.getInstance()
            .apply {
                time = date ?: Date()
                add(Calendar.DAY_OF_MONTH, 1)
            }.time
            .time
    }

    /**
     * The template starts with "?", so it assumes url has no query of its own. A base X becomes
     * X?City=...&CheckInDate1=...&CheckOutDate1=... once the placeholders are filled.
     */
    private fun buildBookingUrl(url: String): String {
        val params = "?City=[CITY]&CheckInDate1=[CHECKIN]&CheckOutDate1=[CHECKOUT]"
        return fillPlaceholders("$url$params")
    }

    /**
     * Replaces each placeholder with the zip code and with dates in yyyy-MM-dd form. A missing
     * date falls back to today's date.
     */
    private fun fillPlaceholders(url: String): String {
        val startDate = checkIn ?: Date()
        val endDate = checkOut ?: Date()
        val formattedCheckIn = startDate.toString("yyyy-MM-dd")
        val formattedCheckOut = endDate.toString("yyyy-MM-dd")

        return url.replace("[CITY]", zipCode)
            .replace("[CHECKIN]", formattedCheckIn)
            .replace("[CHECKOUT]", formattedCheckOut)
    }

    companion object
}
