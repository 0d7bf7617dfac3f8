/*
 * Wraps one Model together with the drawer, measurer and attribute parser that work on it. The
 * constructor creates the Model first and passes that same instance to IndicatorDrawer and
 * AttrsParser. MeasureHelper instead receives the current model on each resolvePosition call.
 * Draw, touch, listener and animation-value calls go straight to the drawer.
 */
package expandable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import animation.AnimationValue;
import pager.indicator.AttrsParser;
import pager.indicator.IndicatorDrawer;
import pager.indicator.MeasureHelper;
import model.Model;

public class WidgetView {

    public IndicatorDrawer renderer;
    public Model model;
    public MeasureHelper positionResolver;
    public AttrsParser configurator;

    public WidgetView() {
        model = new Model();
        renderer = new IndicatorDrawer(model);
        positionResolver = new MeasureHelper();
        configurator = new AttrsParser(model);
    }

    public void draw(@NonNull Canvas canvas) {
        renderer.draw(canvas);
    }

    @NonNull
    public Model getModel() {
        // The field is public and can be set to null from outside. This check rebuilds a new,
        // separate Model so the @NonNull contract of the return value still holds.
        if (model == null) {
            model = new Model();
        }
        return model;
    }

    public void inflateAttributes(@NonNull Context context, AttributeSet attrs) {
        configurator.readAttributes(context, attrs);
    }

    public Pair<Integer, Integer> resolvePosition(int width, int height) {
        return positionResolver.measure(model, width, height);
    }

    public void setListener(IndicatorDrawer.Callback callback) {
        renderer.setListener(callback);
    }

    public void handleTouch(MotionEvent event) {
        renderer.onTouchEvent(event);
    }

    public void setAnimationValue(AnimationValue value) {
        renderer.setAnimationValue(value);
    }
}
