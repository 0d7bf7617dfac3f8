/*
 * Binds a labelled input: a LinearLayout root with a title text and an EditText. inflate creates
 * the layout and hands it to bind. bind looks up the title, then the input, and throws naming the
 * first one that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.checklist.res.Id;
import app.checklist.res.Layout;

/**
 * Binds the views of the bannerInputLayout layout; all are required.
 */
public final class BannerInputLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final EditText input;

    private BannerInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull EditText input) {
        this.rootView = rootView;
        this.title = title;
        this.input = input;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerInputLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout parameters from
        // that parent. The view is added only if attachToParent is true.
        View root = inflater.inflate(Layout.bannerInputLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerInputLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The banner accommodation and website bindings also use Id.title. The search here
            // covers only this root's descendants, so it finds this layout's own title.
            id = Id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = Id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with a ClassCastException, even
            // after both children were found.
            return new BannerInputLayoutBinding((LinearLayout) rootView, title, input);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
