/*
 * Contract for labelling a weekday, defaulting to short locale names.
 */
package survey.labels;

import org.threeten.bp.DayOfWeek;

public interface WeekdayLabelFormatter {
    CharSequence format(DayOfWeek day);

    WeekdayLabelFormatter DEFAULT = new ShortWeekdayLabels();
}
