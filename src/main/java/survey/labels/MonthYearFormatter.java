/*
 * Formats a calendar day as its standalone month name and year using a threeten DateTimeFormatter.
 */
package survey.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

public class MonthYearFormatter implements DateLabelFormatter {
    public final DateTimeFormatter formatter;

    public MonthYearFormatter() {
        // LLLL is the full standalone month name and yyyy the year of era. No locale is passed, so
        // the formatter uses the default locale at construction.
        this(DateTimeFormatter.ofPattern("LLLL yyyy"));
    }

    public MonthYearFormatter(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public CharSequence format(CalendarDay date) {
        return formatter.format(date.getDate());
    }
}
