/*
 * Binds a LinearLayout root containing an inner LinearLayout and two TextViews. Only bind is
 * provided. It resolves innerLayout, then title, then subtitle, and throws naming the first
 * missing ID; otherwise it wraps rootView and the three children.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public TextPairBinding(
        @NonNull LinearLayout root,
        @NonNull LinearLayout innerLayout,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.innerLayout = innerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {

        int id;
        // Each null lookup breaks out with id still set. If the inner layout and title exist but
        // subtitle does not, the message names ViewIds.subtitle.
        missingId: {
            id = ViewIds.innerLayout;
            LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = ViewIds.title;
            // titleText and subtitleText must be TextViews or subclasses of TextView, because the
            // inferred return type is cast on assignment.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or the cast raises ClassCastException.
            return new TextPairBinding((LinearLayout) rootView, innerLayout, titleText, subtitleText
        );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
