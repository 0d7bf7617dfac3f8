/*
 * Binds a LinearLayout that holds a search input, an icon, a progress bar and a RecyclerView.
 * inflate builds the tree from LayoutIds.searchList and passes the root to bind. bind checks four
 * ids in order, then returns the binding or throws for the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class SearchListBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final EditText searchInput;
    @NonNull public final ImageView icon;
    @NonNull public final ProgressBar progress;
    /**
     * Found under ViewIds.searchList, an id in the view-id set rather than the LayoutIds value
     * used by inflate.
     */
    @NonNull public final RecyclerView list;

    public SearchListBinding(
            @NonNull LinearLayout root,
            @NonNull EditText searchInput,
            @NonNull ImageView icon,
            @NonNull ProgressBar progress,
            @NonNull RecyclerView list) {
        this.root = root;
        this.searchInput = searchInput;
        this.icon = icon;
        this.progress = progress;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchListBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root given to bind is this layout's LinearLayout. A null
        // parent fails at addView only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.searchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        // The order is searchInput, icon, progress, searchList; the first null ends the block, and
        // its id is the one reported.
        missingId: {
            id = ViewIds.searchInput;
            // Any EditText subclass under this id is accepted, because the result is only assigned
            // to an EditText.
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.searchList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and throws a ClassCastException for any other
            // type.
            return new SearchListBinding((LinearLayout) rootView, searchInput, icon, progress,
                    list);
        }
        // For example, if progress is missing, id was last set to ViewIds.progress, so the message
        // ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
