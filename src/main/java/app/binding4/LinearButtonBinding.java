/*
 * Binds a LinearLayout root and four required descendants: a button, an image and two texts.
 * inflate builds the layout from ResourceIdsE.layoutLinearButton, optionally attaches it to a
 * parent, and passes it to bind. bind searches the IDs in order and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIdsD;
import app.resources3.ResourceIdsE;

/**
 * Linear layout with a button, an image and two texts.
 */
public final class LinearButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Bound from ResourceIdsD.actionButton; the image and the two texts use actionImage,
     * actionFirstText and actionSecondText.
     */
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public LinearButtonBinding(@NonNull LinearLayout root,
                               @NonNull MaterialButton button,
                               @NonNull ImageView image,
                               @NonNull TextView firstText,
                               @NonNull TextView secondText) {
        this.root = root;
        this.button = button;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearButtonBinding bind(@NonNull View rootView) {
        // id is updated before each search so the error message names the one that failed. If the
        // image is missing, the button lookup has already succeeded and id is left at
        // ResourceIdsD.actionImage.
        int id = ResourceIdsD.actionButton;
        MaterialButton button;
        button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIdsD.actionImage;
            ImageView image;
            image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ResourceIdsD.actionFirstText;
                TextView firstText;
                firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ResourceIdsD.actionSecondText;
                    TextView secondText;
                    secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        // Here the root must be a LinearLayout, so a layout whose top view is
                        // another ViewGroup fails this cast.
                        return new LinearButtonBinding((LinearLayout) rootView,
                                button, image, firstText, secondText);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LinearButtonBinding inflate(@NonNull LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the inflated root itself rather than
        // parent, which is what bind needs.
        View root = inflater.inflate(ResourceIdsE.layoutLinearButton, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
