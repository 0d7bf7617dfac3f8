/*
 * Wraps a layout whose root is a ConstraintLayout holding one TextView. inflate builds the view
 * tree without attaching it, attaches it when asked and then passes the root to bind. bind looks
 * up the text view by id and builds the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.gesture.DimenRes;
import app.res.ViewIds;

public final class OfferTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView textView;

    public OfferTextBinding(@NonNull ConstraintLayout root,
            @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OfferTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards means bind receives
        // the layout's own root rather than the parent.
        View root = inflater.inflate(DimenRes.offerTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferTextBinding bind(@NonNull View rootView) {
        int textViewId = ViewIds.offerText;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, textViewId);
        // A layout lacking the text id fails at once, naming the id's resource, instead of
        // producing a holder with a null view.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(textViewId));
        }

        // The cast throws if the root is not a ConstraintLayout.
        return new OfferTextBinding((ConstraintLayout) rootView, textView);
    }
}
