/*
 * Binds a ConstraintLayout that holds a title and a subtitle text view; root and innerLayout both
 * reference that same layout.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Id;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public TextPairBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout, @NonNull TextView title, @NonNull TextView subtitle) {
        this.root = root;
        this.innerLayout = layout;
        this.titleText = title;
        this.subtitleText = subtitle;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View view) {
        // The cast runs first, so a root of the wrong type throws ClassCastException before either
        // text view is searched.
        ConstraintLayout layout = (ConstraintLayout) view;
        // The title is searched before the subtitle. If both are missing, only the title's id
        // appears in the message, because the first null ends the search.
        int viewId = Id.pairTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (titleText != null) {
            viewId = Id.pairSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (subtitleText != null) {
                return new TextPairBinding(layout, layout, titleText, subtitleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
