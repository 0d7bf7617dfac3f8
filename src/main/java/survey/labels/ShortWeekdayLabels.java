/*
 * Labels each weekday with its short display name, in the locale that is default at the time of
 * each call.
 */
package survey.labels;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

import java.util.Locale;

public final class ShortWeekdayLabels implements WeekdayLabelFormatter {
    @Override
    public CharSequence format(DayOfWeek day) {
        return day.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }
}
