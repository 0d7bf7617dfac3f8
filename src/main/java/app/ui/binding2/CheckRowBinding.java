/*
 * Binds the check_row layout in a different way from its sibling bindings. inflate adds the
 * layout's views straight into the given parent, and that parent, not a newly created view,
 * becomes the binding's root. bind then finds four required children, a CheckView, a LinearLayout
 * and two text views, in a fixed order. It throws a NullPointerException naming the first one it
 * cannot find. getRoot returns whatever view was passed to bind, with no cast.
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

import net.wellavik.planner.ui.views.check.CheckView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class CheckRowBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final CheckView check;

    /**
     * Holds the view with id check_container. The constructor takes it under the name container.
     */
    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView title;

    /**
     * Read from the detail id, which other bindings here also use for their own text views.
     */
    @NonNull
    public final TextView description;

    public CheckRowBinding(@NonNull View rootView, @NonNull CheckView check,
            @NonNull LinearLayout container, @NonNull TextView title,
            @NonNull TextView description) {
        this.rootView = rootView;
        this.check = check;
        this.llContent = container;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // An explicit guard: a missing parent fails at once with the message parent, before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the two-argument inflate attaches the new views to parent.
        // bind is then run on parent so that it searches those children.
        inflater.inflate(LayoutIds.check_row, parent);
        return bind(parent);
    }

    @NonNull
    public static CheckRowBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Every id is set before its lookup, so if check_title is missing the error names
        // check_title and the detail lookup is skipped.
        missingId: {
            id = ViewIds.check;
            CheckView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = ViewIds.check_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.check_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.detail;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // rootView is stored as passed, so a root of any View type is accepted.
            return new CheckRowBinding(rootView, check, container, title, description);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
