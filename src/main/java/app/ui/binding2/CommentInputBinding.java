/*
 * Binds the comment_input layout, whose LinearLayout root must contain an AppCompatEditText, two
 * text views and a divider view. inflate creates the root, adds it to parent only when asked, and
 * hands it to bind. bind looks up each child in turn after recording its id. If any lookup returns
 * null, it throws a NullPointerException built from that id's resource name, so the message names
 * the first view missing in lookup order.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class CommentInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText commentInput;

    @NonNull
    public final TextView counter;

    /**
     * Filled from the view with id detail.
     */
    @NonNull
    public final TextView hint;

    /**
     * Filled from the view with id separator. bind holds it in a local named separator, and the
     * constructor stores it as divider.
     */
    @NonNull
    public final View divider;

    public CommentInputBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText commentInput,
            @NonNull TextView counter, @NonNull TextView hint, @NonNull View divider) {
        this.rootView = rootView;
        this.commentInput = commentInput;
        this.counter = counter;
        this.hint = hint;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentInputBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent with attach off, so it gets parent-based layout
        // params. It is added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.comment_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentInputBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Ids are assigned before each lookup. For example, with counter missing, id still holds
        // ViewIds.counter when the block exits, and the message names counter.
        missingId: {
            id = ViewIds.comment_input;
            AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = ViewIds.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = ViewIds.detail;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four children are found. A root of
            // another type throws ClassCastException here.
            return new CommentInputBinding((LinearLayout) rootView, commentInput, counter,
                    hint, separator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
