/*
 * Binds the search_field layout, whose LinearLayout root must contain an EditText, two image views
 * and a text view. inflate builds the root, adds it to parent only when asked, and passes it to
 * bind. bind looks up the four children in a fixed order, setting id before each lookup. The first
 * null result throws a NullPointerException naming that id's resource. getRoot returns the
 * LinearLayout that bind cast from its argument.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class SearchFieldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText input;

    /**
     * Filled from the view with id clear_icon.
     */
    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView searchIcon;

    /**
     * Filled from the view with id txt_error_message.
     */
    @NonNull
    public final TextView errorText;

    public SearchFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
            @NonNull ImageView clearIcon, @NonNull ImageView searchIcon,
            @NonNull TextView errorText) {
        this.rootView = rootView;
        this.input = input;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach off so that parent supplies the layout params. The root is added to
        // parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.search_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFieldBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Because id is set before each lookup, a break leaves it naming the missing view. For
        // example, if search_icon is absent, the txt_error_message lookup is skipped and
        // search_icon is reported.
        missingId: {
            id = ViewIds.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = ViewIds.clear_icon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = ViewIds.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = ViewIds.txt_error_message;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four children are found. A different
            // root type throws ClassCastException.
            return new SearchFieldBinding((LinearLayout) rootView, input, clearIcon,
                    searchIcon, errorText);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know. Otherwise it supplies the name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
