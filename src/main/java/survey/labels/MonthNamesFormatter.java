/*
 * Formats a calendar day as a caller-supplied month name followed by a space and the year.
 */
package survey.labels;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class MonthNamesFormatter implements DateLabelFormatter {
    public final CharSequence[] monthNames;

    public MonthNamesFormatter(CharSequence[] monthNames) {
        if (monthNames == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // At least 12 names are required because format indexes by month 1 to 12; any extra
        // entries are accepted and never read.
        if (monthNames.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.monthNames = monthNames;
    }

    @Override
    public CharSequence format(CalendarDay date) {
        return new SpannableStringBuilder()
                .append(monthNames[date.getMonth() - 1])
                .append(" ")
                .append(String.valueOf(date.getYear()));
    }
}
