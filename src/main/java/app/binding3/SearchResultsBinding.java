/*
 * Binds a search layout whose LinearLayout root holds a text field, an icon and a RecyclerView of
 * results. bind returns a binding only when all three are found, and throws with the missing
 * child's name otherwise.
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Id;

public final class SearchResultsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText searchText;
    @NonNull
    public final ImageView searchIcon;
    /**
     * Only the list view is bound here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView resultsList;

    public SearchResultsBinding(@NonNull LinearLayout root, @NonNull EditText text, @NonNull ImageView icon, @NonNull RecyclerView list) {
        this.rootLayout = root;
        this.searchText = text;
        this.searchIcon = icon;
        this.resultsList = list;
    }

    @NonNull
    public static SearchResultsBinding bind(@NonNull View view) {
        // Each id is stored in viewId before its lookup, so a missing child is named at the throw.
        // For example, when the RecyclerView is absent, viewId is Id.resultsList at that point.
        int viewId = Id.searchText;
        EditText searchText = (EditText) ViewBindings.findChildViewById(view, viewId);
        if (searchText != null) {
            viewId = Id.searchIcon;
            ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(view, viewId);
            if (searchIcon != null) {
                viewId = Id.resultsList;
                RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                if (resultsList != null) {
                    // The root is cast to LinearLayout only after all three lookups succeed.
                    return new SearchResultsBinding((LinearLayout) view, searchText, searchIcon, resultsList);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
