/*
 * Binds a website banner: a LinearLayout root with a title, a text view used as a button, and an
 * image. inflate creates the layout and passes it to bind. bind finds the three children in order
 * and throws, naming the first one it cannot find.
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
 * Binds the views of the bannerWebsite layout; all are required.
 */
public final class BannerWebsiteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView button;
    @NonNull
    public final ImageView ivImage;

    private BannerWebsiteBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView button, @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.title = title;
        this.button = button;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerWebsiteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attachment happens below through
        // addView, and only when attachToParent is true.
        View root = inflater.inflate(Layout.bannerWebsite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerWebsiteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = Id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The button is typed as TextView, so any TextView subclass with this ID binds. A view
            // that is not a TextView fails the assignment cast with a ClassCastException.
            id = Id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // The ID is set before the search. A missing image therefore leaves id at Id.ivImage,
            // and the exception names it.
            id = Id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }
            return new BannerWebsiteBinding((LinearLayout) rootView, title, button, ivImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
