/*
 * Binds a banner whose LinearLayout root holds a title text, an action text and a close image.
 * There is no inflate, so it only wraps an existing view. bind finds the three children in order
 * and throws, naming the first missing ID.
 */
package app.binding3;

import android.view.View;
import android.widget.*;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.checklist.res.Id;

/**
 * Binds the obvabex banner view of the checklist row; all its views are required.
 */
public final class ObvabexBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final ImageView closeButton;

    private ObvabexBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView actionButton, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ObvabexBannerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup share one throw. break skips the constructor
        // call and lands at the throw with id still holding the failed ID, for example
        // Id.actionButton when only the title was found.
        missingId: {
            id = Id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = Id.actionButton;
            TextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = Id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new ObvabexBannerBinding((LinearLayout) rootView, titleText, actionButton, closeButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
