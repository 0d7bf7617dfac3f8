/*
 * Formats a calendar day as its day-of-month number with a threeten DateTimeFormatter. By default
 * it uses pattern "d" in the default locale.
 */
package survey.labels;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

public class DayNumberFormatter implements DateTextFormatter {
    public final DateTimeFormatter formatter;

    public DayNumberFormatter() {
        // Pattern "d" prints the day without padding, so the 5th gives "5" and the 23rd "23". The
        // locale is read once, at construction.
        this(DateTimeFormatter.ofPattern("d", Locale.getDefault()));
    }

    public DayNumberFormatter(@NonNull DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @NonNull
    @Override
    public String format(@NonNull CalendarDay date) {
        return formatter.format(date.getDate());
    }
}
