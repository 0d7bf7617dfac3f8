/*
 * Labels weekdays from a caller-supplied array of exactly seven entries, indexed Monday first.
 */
package survey.labels;

import org.threeten.bp.DayOfWeek;

public class WeekdayArrayLabels implements WeekdayLabelFormatter {
    public final CharSequence[] labels;

    public WeekdayArrayLabels(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(DayOfWeek day) {
        // DayOfWeek values run from 1 for Monday to 7 for Sunday, so labels[0] is Monday and
        // labels[6] is Sunday.
        return labels[day.getValue() - 1];
    }
}
