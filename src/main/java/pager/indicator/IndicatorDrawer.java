/*
 * Draws the pager indicator's items onto a canvas from the shared ExpandableData, delegating each
 * shape to a Renderer built from the same options. draw walks every item, gets its coordinates
 * from CoordinatesUtils and calls drawItem, which decides whether the item counts as selected and
 * whether to animate it. An AnimationValue set through setAnimationValue switches selected items
 * from static to animated drawing. Touch input is reduced to ACTION_UP coordinates passed to
 * onClick.
 */
package pager.indicator;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import value.AnimationValue;
import animation.AnimationType;
import options.ExpandableData;
import draw.Renderer;
import utils.CoordinatesUtils;

public class IndicatorDrawer {

    /**
     * While this is null, drawItem draws every item statically through drawBasic.
     */
    public AnimationValue animationValue;
    public ExpandableData options;
    public Renderer renderer;

    public IndicatorDrawer(@NonNull ExpandableData options) {
        this.options = options;
        renderer = new Renderer(options);
    }

    public void draw(@NonNull Canvas canvas) {
        // Items are numbered 0..count-1; a count of 0 or less draws nothing.
        int count = options.getCount();

        for (int i = 0; i < count; i++) {
            int x = CoordinatesUtils.getXCoordinate(options, i);
            int y = CoordinatesUtils.getYCoordinate(options, i);

            drawItem(canvas, i, x, y);
        }
    }

    public final void drawItem(@NonNull Canvas canvas, int position, int x, int y) {
        boolean isRtl = options.isRtl();
        int selectedPosition = options.getSelectedPosition();
        int selectingPosition = options.getSelectingPosition();
        int lastSelectedPosition = options.getLastSelectedPosition();

        // In LTR the selected and last-selected items are flagged; in RTL the selected and
        // selecting ones are. For example, LTR with selected 2 and last 1 flags items 1 and 2. The
        // non-short-circuit | evaluates both sides but gives the same result as ||.
        boolean selectedItem =
                (!isRtl && (position == selectedPosition || position == lastSelectedPosition)) |
                        (isRtl && (position == selectedPosition || position == selectingPosition));

        renderer.setInput(position, x, y);

        // Only flagged items animate; unflagged ones always take drawBasic with false.
        if (animationValue != null && selectedItem) {
            drawAnimated(canvas);
        } else {
            renderer.drawBasic(canvas, selectedItem);
        }
    }

    /**
     * NONE still draws a plain selected item; every other type hands animationValue to the
     * renderer method of the matching name.
     */
    public final void drawAnimated(@NonNull Canvas canvas) {
        AnimationType type = options.getAnimationType();

        switch (type) {
            case NONE:
                renderer.drawBasic(canvas, true);
                break;
            case COLOR:
                renderer.drawColor(canvas, animationValue);
                break;
            case SCALE:
                renderer.drawScale(canvas, animationValue);
                break;
            case WORM:
                renderer.drawWorm(canvas, animationValue);
                break;
            case SLIDE:
                renderer.drawSlide(canvas, animationValue);
                break;
            case FILL:
                renderer.drawFill(canvas, animationValue);
                break;
            case THIN_WORM:
                renderer.drawThinWorm(canvas, animationValue);
                break;
            case DROP:
                renderer.drawDrop(canvas, animationValue);
                break;
            case SWAP:
                renderer.drawSwap(canvas, animationValue);
                break;
            case SCALE_DOWN:
                renderer.drawScaleDown(canvas, animationValue);
                break;
        }
    }

    public void setAnimationValue(AnimationValue animationValue) {
        this.animationValue = animationValue;
    }

    public void setListener(IndicatorDrawer.Callback callback) {
    }

    public void onTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }

        int action = event.getAction();
        // Only the up action is acted on; down, move and cancel events are dropped.
        if (action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            onClick(x, y);
        }
    }

    public final void onClick(float xClick, float yClick) {
        // Taps are ignored.
    }

    public interface Callback {
    }
}
