/*
 * Contract for turning a calendar day into a label, with a month-and-year default.
 */
package survey.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DateLabelFormatter {
    CharSequence format(CalendarDay date);

    DateLabelFormatter DEFAULT = new MonthYearFormatter();
}
