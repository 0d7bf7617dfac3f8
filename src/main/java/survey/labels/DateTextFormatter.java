/*
 * Contract for turning a calendar day into non-null text, defaulting to the day-of-month number.
 */
package survey.labels;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DateTextFormatter {
    @NonNull
    String format(@NonNull CalendarDay date);

    DateTextFormatter DEFAULT = new DayNumberFormatter();
}
