/*
 * Reads the pager indicator's XML attributes into a shared ExpandableData, clamping or defaulting
 * each value before storing it. readAttributes obtains one TypedArray, passes it through four
 * readers and then recycles it. The readers are public and can also be called with an array the
 * caller owns and recycles. Order matters: readDimensions reads the animation type that
 * readAutoplay stored, so the stroke survives only if FILL is already stored when readDimensions
 * runs.
 */
package pager.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import options.AutoplayMode;
import options.ExpandableData;
import options.Orientation;
import animation.AnimationType;
import attrs.Styleable;
import utils.DensityUtils;

public class AttrsParser {

    /**
     * The options object every reader writes into; it is the instance passed in, so anyone else
     * holding it sees the values written here.
     */
    public ExpandableData options;

    public AttrsParser(@NonNull ExpandableData options) {
        this.options = options;
    }

    public void readAttributes(@NonNull Context context, AttributeSet attrs) {
        // Zero for both defStyleAttr and defStyleRes means only attrs and the theme supply values;
        // anything absent from both takes the default given in each reader.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, Styleable.attrs, 0, 0);

        readPagination(typedArray);
        readColors(typedArray);
        readAutoplay(typedArray);
        readDimensions(typedArray);

        // No reader keeps the array, and it must not be used after recycling returns it to the
        // system.
        typedArray.recycle();
    }

    public final void readAutoplay(@NonNull TypedArray typedArray) {
        boolean looping = typedArray.getBoolean(Styleable.looping, false);
        // The default duration is 350; negative values are raised to 0 (e.g. -100 becomes 0),
        // while large values are kept.
        long animationDuration = (long) typedArray.getInt(Styleable.animationDuration, 350);

        if (animationDuration < 0) {
            animationDuration = 0;
        }

        AnimationType animationType = toAnimationType(
                typedArray.getInt(Styleable.animationType, AnimationType.NONE.ordinal()));

        AutoplayMode autoPlayType = toAutoplayMode(
                typedArray.getInt(Styleable.autoplayType, AutoplayMode.Off.ordinal()));

        boolean autoPlay = typedArray.getBoolean(Styleable.autoPlay, false);
        // The default is 3000, read as an int and widened to long without any range check.
        long autoPlayTime = (int) typedArray.getInt(Styleable.autoPlayDuration, 3000);

        options.setAnimationDuration(animationDuration);
        options.setLooping(looping);
        options.setAnimationType(animationType);
        options.setAutoplayMode(autoPlayType);
        options.setAutoPlay(autoPlay);
        options.setAutoPlayTime(autoPlayTime);
    }

    public final void readColors(@NonNull TypedArray typedArray) {
        // The defaults use #AARRGGBB: unselected is white with alpha 0x33 (about 20% opacity), and
        // selected is opaque white.
        @ColorInt int unselectedColor =
                typedArray.getColor(Styleable.unselectedColor, Color.parseColor("#33ffffff"));
        @ColorInt int selectedColor =
                typedArray.getColor(Styleable.selectedColor, Color.parseColor("#ffffff"));

        options.setUnselectedColor(unselectedColor);
        options.setSelectedColor(selectedColor);
    }

    public final void readPagination(@NonNull TypedArray typedArray) {
        // The id stays -1 when no reference is set.
        int viewPagerId = typedArray.getResourceId(Styleable.viewPagerId, -1);
        boolean showIndicatorOnlyOneItem =
                typedArray.getBoolean(Styleable.showIndicator, true);
        boolean dynamicCount = typedArray.getBoolean(Styleable.interactive, false);
        int count = typedArray.getInt(Styleable.indicatorCount, -1);

        // An unset count and an explicit -1 both become 3; other values, including 0, are kept.
        if (count == -1) {
            count = 3;
        }

        int position = typedArray.getInt(Styleable.selectedPosition, 0);

        // Clamps into 0..count-1: with count 3, position 5 becomes 2 and -2 becomes 0. When count
        // is 0 or negative, only the lower bound applies.
        if (position < 0) {
            position = 0;
        } else if (count > 0 && position > count - 1) {
            position = count - 1;
        }

        options.setViewPagerId(viewPagerId);
        options.setShowIndicator(showIndicatorOnlyOneItem);
        options.setDynamicCount(dynamicCount);
        options.setCount(count);
        options.setSelectedPosition(position);
        // Selected, selecting and last-selected start equal, so IndicatorDrawer flags only that
        // one item as selected until they diverge.
        options.setSelectingPosition(position);
        options.setLastSelectedPosition(position);
    }

    public final void readDimensions(@NonNull TypedArray typedArray) {
        // Any non-zero stored orientation maps to VERTICAL; only 0 gives HORIZONTAL.
        Orientation orientation = typedArray.getInt(Styleable.orientation, Orientation.HORIZONTAL.ordinal()) != 0 ? Orientation.VERTICAL : Orientation.HORIZONTAL;

        // getDimension returns pixels as a float, and the cast truncates, e.g. 6.7 becomes 6.
        int radius = (int) typedArray.getDimension(Styleable.radius, DensityUtils.dpToPx(6));

        if (radius < 0) {
            radius = 0;
        }

        int padding = (int) typedArray.getDimension(Styleable.spacing, DensityUtils.dpToPx(8));
        if (padding < 0) {
            padding = 0;
        }

        float scaleFactor = typedArray.getFloat(Styleable.scaleFactor, 0.7f);
        // Keeps the factor within 0.3..1.0, e.g. 0.1 becomes 0.3 and 1.5 becomes 1.0.
        if (scaleFactor < 0.3f) {
            scaleFactor = 0.3f;
        } else if (scaleFactor > 1.0f) {
            scaleFactor = 1.0f;
        }

        int stroke = (int) typedArray.getDimension(Styleable.strokeWidth, DensityUtils.dpToPx(1));

        // The stroke may not exceed the radius: radius 4 with stroke 6 gives 4, and radius 0
        // forces stroke 0.
        if (stroke > radius) {
            stroke = radius;
        }

        // Relies on readAutoplay having stored the animation type first; any type but FILL drops
        // the stroke to 0.
        if (options.getAnimationType() != AnimationType.FILL) {
            stroke = 0;
        }

        options.setRadius(radius);
        options.setOrientation(orientation);
        options.setPadding(padding);
        options.setScaleFactor(scaleFactor);
        options.setStroke(stroke);
    }

    /**
     * default shares case 0, so any index outside 1..9, such as 10 or -1, yields NONE.
     */
    public final AnimationType toAnimationType(int index) {
        switch (index) {
            default:
            case 0:
                return AnimationType.NONE;
            case 1:
                return AnimationType.COLOR;
            case 2:
                return AnimationType.SCALE;
            case 3:
                return AnimationType.WORM;
            case 4:
                return AnimationType.SLIDE;
            case 5:
                return AnimationType.FILL;
            case 6:
                return AnimationType.THIN_WORM;
            case 7:
                return AnimationType.DROP;
            case 8:
                return AnimationType.SWAP;
            case 9:
                return AnimationType.SCALE_DOWN;
        }
    }

    /**
     * 0 maps to On and 1 to Off; 2 and every other value, including negatives, give Auto.
     */
    public final AutoplayMode toAutoplayMode(int index) {
        switch (index) {
            case 0:
                return AutoplayMode.On;
            case 1:
                return AutoplayMode.Off;
            case 2:
            default:
                return AutoplayMode.Auto;
        }
    }
}
