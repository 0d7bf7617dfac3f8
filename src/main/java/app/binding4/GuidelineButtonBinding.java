/*
 * Binds four required descendants of an already inflated ConstraintLayout, a guideline, a button
 * and two text views, into final fields. bind checks each ID in order and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIdsD;

/**
 * View container with a guideline, a button and two texts.
 */
public final class GuidelineButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Although it only positions other views, the guideline is required like the rest: if its ID
     * is absent, bind fails before looking at the button.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Found under ResourceIdsD.guidelineAction, not under an ID named after the field.
     */
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public GuidelineButtonBinding(@NonNull ConstraintLayout root,
                                  @NonNull Guideline guideline,
                                  @NonNull MaterialButton button,
                                  @NonNull TextView firstText,
                                  @NonNull TextView secondText) {
        this.root = root;
        this.guideline = guideline;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuidelineButtonBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the failure path can name it. For example, if only the
        // second text is missing, three lookups succeed and the message names
        // ResourceIdsD.guidelineSecondText.
        int id = ResourceIdsD.guideline;
        Guideline guideline;
        guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline != null) {
            id = ResourceIdsD.guidelineAction;
            MaterialButton button;
            button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ResourceIdsD.guidelineFirstText;
                TextView firstText;
                firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ResourceIdsD.guidelineSecondText;
                    TextView secondText;
                    secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        // Casting rootView to ConstraintLayout runs last, so a wrong root type
                        // throws ClassCastException only after all four children were found.
                        return new GuidelineButtonBinding((ConstraintLayout) rootView,
                                guideline, button, firstText, secondText);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
