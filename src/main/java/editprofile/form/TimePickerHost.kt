package editprofile.form

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.editprofile.ProfileViewModel
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input

/**
 * Interface that defines the contract for a fragment host that processes time pick events
 * Provides access to Host dependencies
 *
 */
interface TimePickerHost {
    val viewModel: ProfileViewModel
    val saveInput: SaveUserProfileV2Input

    fun markChanged(isModified: Boolean)

    /**
     * Utils method to parse an HH:mm time string into a locale specific short time string
     *
     * @param time The original time string
     * @return The formatted time string
     */
    private fun formatTime(time: String): String {
        // The value is the SHORT time style, not a locale; the device's default locale decides the
        // output.
        val locale = DateFormat.SHORT
        val dateFormat = DateFormat.getTimeInstance(locale)

        val formatter = createTimeFormat()
        // Input must match HH:mm, e.g. "18:30"; it is shown as the short local form, such as "6:30
        // PM" in a US locale.
        val date = formatter.parse(time)

        return dateFormat.format(date)
    }

    /**
     * Utils method that translates the given date to a locale specific short time string
     *
     * @param date The original date
     * @return The formatted time string
     */
    private fun formatTimeOfDate(date: Date): String {
        val locale = DateFormat.SHORT
        val dateFormat = DateFormat.getTimeInstance(locale)
        return dateFormat.format(date)
    }

    /**
     * Parses a time string into a Calendar object
     *
     * @param time The string containing the time information
     * @return The Calendar containing the time information
     */
    private fun parseToCalendar(time: String): Calendar {
        // Only the hour and minute come from the parsed string; the other fields are those of the
        // parsed time, not today's date.
        val calendar = Calendar.getInstance()
        val formatter = createTimeFormat()
        val date = formatter.parse(time)
        calendar.time = date

        return calendar
    }

    /**
     * Retrieves each of the fields of a [Calendar] structure using the celebration time
     * stored in the user profile
     *
     * @param viewModel The view model holding the user profile
     * @param isEnd Defines whether we are modifying the starting or the ending time of the event
     * @param field The [Calendar] field code
     * @return Returns the field of the stored time, or 0 when there is none
     */
    private fun getCelebrationField(viewModel: ProfileViewModel, isEnd: Boolean, field: Int): Int {
        // End and start times are read from separate profile fields, chosen by isEnd.
        val time = if (isEnd) viewModel.userProfile?.celebrationEndTime else viewModel.userProfile?.celebrationStartTime
        return if (time != null) {
            val calendar = parseToCalendar(time)
            calendar.get(field)
        } else {
            // With no stored time, the picker opens at 00:00.
            0
        }
    }

    /**
     * Time format used to parse the stored times and to write the picked ones to [saveInput]
     *
     * @return A [SimpleDateFormat] with the HH:mm pattern
     */
    private fun createTimeFormat(): SimpleDateFormat {
        // Uses the 24-hour HH pattern for both parsing stored times and writing picked ones, so
        // saved values look like "09:05".
        return SimpleDateFormat("HH:mm", Locale.US)
    }

    /**
     * Displays the time picker dialog with the default time being the celebration time stored in the profile.
     *
     * @param isEnd Defines whether we are modifying the starting or the ending time of the event
     */
    private fun FormScreenBinding.openTimePickerDialog(isEnd: Boolean) {
        // Without a context no dialog is shown and nothing changes.
        root.context?.let { context ->
            val timePickerDialog = TimePickerDialog(
                context,
                { view, hourOfDay, minute -> onTimeSet(isEnd, this@openTimePickerDialog, view, hourOfDay, minute) },
                getCelebrationField(viewModel,isEnd, Calendar.HOUR_OF_DAY),
                getCelebrationField(viewModel,isEnd, Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(context)
            )

            timePickerDialog.show()
        }
    }

    /**
     * Defines what to do when a time is picked
     * Displays the time chosen on the form and propagates the change to the [saveInput]
     *
     * @param isEnd Defines whether we are modifying the starting or the ending time of the event
     * @param binding The binding holding the form fields
     * @param timePicker The picker used to pick the time
     * @param hourOfDay The hour of the day picked
     * @param minute The minutes of the time picked
     */
    private fun onTimeSet(
        isEnd: Boolean,
        binding: FormScreenBinding,
        timePicker: TimePicker,
        hourOfDay: Int,
        minute: Int
    ) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        // Seconds are zeroed; the saved HH:mm string drops them anyway, but the displayed short
        // time then matches the pick exactly.
        calendar.set(Calendar.SECOND, 0)

        if (isEnd) {
            // The end time is shown on firstDropDown.
            saveInput.eventEndTime = createTimeFormat().format(calendar.time)
            binding.firstDropDown.setText(formatTimeOfDate(calendar.time))
        } else {
            // The start time is shown on thirdDropDown.
            saveInput.eventStartTime = createTimeFormat().format(calendar.time)
            binding.thirdDropDown.setText(formatTimeOfDate(calendar.time))
        }
        // Any pick flags the form as modified, even when it equals the stored time.
        markChanged(true)
    }

    /**
     * Prepares Dropdown form fields to listen click events
     */
    fun FormScreenBinding.bindTimeFields() {
        thirdDropDown.apply {
            // A missing start time leaves the field empty rather than showing a default.
            text = viewModel.userProfile?.celebrationStartTime?.let { formatTime(it) }
            setPickerMode(GPDropDownMode.Custom { openTimePickerDialog(false) })
        }

        firstDropDown.apply {
            text = viewModel.userProfile?.celebrationEndTime?.let { formatTime(it) }
            setPickerMode(GPDropDownMode.Custom { openTimePickerDialog(true) })
        }
    }
}
