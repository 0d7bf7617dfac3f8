/*
 * Binds a LinearLayout that holds a single TextView. inflate builds the tree from
 * LayoutIds.textLayout and passes it to bind. bind finds the text view or throws a
 * NullPointerException naming its id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class TextLayoutBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    /**
     * Found under ViewIds.text, even though the field is named title.
     */
    @NonNull public final TextView title;

    public TextLayoutBinding(@NonNull LinearLayout root, @NonNull TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextLayoutBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so bind always works on its own root; attaching
        // happens only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.textLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = ViewIds.text;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws a ClassCastException at this cast.
            return new TextLayoutBinding((LinearLayout) rootView, title);
        }
        // Reached only when the single lookup fails, so the message names ViewIds.text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
