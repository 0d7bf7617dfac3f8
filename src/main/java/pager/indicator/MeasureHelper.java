/*
 * Computes the indicator's size from ExpandableData and the parent's MeasureSpecs, writes it back
 * into the options and returns it as a width-height pair. The content size comes from count,
 * radius, stroke and spacing. It is swapped for vertical orientation, doubled across the row for
 * DROP, padded, then fitted to the specs.
 */
package pager.indicator;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import animation.AnimationType;
import options.ExpandableData;
import options.Orientation;

public class MeasureHelper {

    public Pair<Integer, Integer> measure(@NonNull ExpandableData options, int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int count = options.getCount();
        int radius = options.getRadius();
        int stroke = options.getStroke();
        int padding = options.getPadding();
        int paddingLeft = options.getPaddingLeft();
        int paddingTop = options.getPaddingTop();
        int paddingRight = options.getPaddingRight();
        int paddingBottom = options.getPaddingBottom();
        int diameter = radius * 2;
        Orientation orientation = options.getOrientation();

        int measureWidth = 0;
        int measureHeight = 0;

        if (count != 0) {
            // For example, count 3, radius 6, stroke 1 and padding 8 give 36 + 6 + 16 = 58 wide
            // and 12 + 1 = 13 high.
            measureWidth = (diameter * count) + ((stroke * 2) * count) + (padding * (count - 1));
            measureHeight = diameter + stroke;

            // Any orientation other than HORIZONTAL swaps the two values, turning the row into a
            // column.
            if (orientation != Orientation.HORIZONTAL) {
                int temp = measureWidth;
                measureWidth = measureHeight;
                measureHeight = temp;
            }
        }

        // DROP doubles the side across the row, height when horizontal and width when vertical;
        // with count 0 that side stays 0.
        if (options.getAnimationType() == AnimationType.DROP) {
            if (orientation == Orientation.HORIZONTAL) {
                measureHeight *= 2;
            } else {
                measureWidth *= 2;
            }
        }

        measureWidth = paddingLeft + paddingRight + measureWidth;
        measureHeight = paddingTop + paddingBottom + measureHeight;

        // EXACTLY takes the spec size, AT_MOST caps the value at it and UNSPECIFIED keeps the
        // computed value, e.g. 70 under AT_MOST 50 gives 50.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            measureWidth = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            measureWidth = Math.min(measureWidth, widthSize);
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            measureHeight = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            measureHeight = Math.min(measureHeight, heightSize);
        }

        if (measureWidth < 0) {
            measureWidth = 0;
        }

        if (measureHeight < 0) {
            measureHeight = 0;
        }

        // Stored on the options so other code reading the same ExpandableData sees the measured
        // size.
        options.setWidth(measureWidth);
        options.setHeight(measureHeight);

        return new Pair<>(measureWidth, measureHeight);
    }
}
