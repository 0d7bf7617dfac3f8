/*
 * Binds a FrameLayout-rooted layout that nests two other bindings: the header child is wrapped by
 * ImageGridBinding and the footer child by SummaryInfoBinding, with a plain ImageView between
 * them. bind resolves header, image and footer in that order and delegates the two nested children
 * to their own bind methods. The object is built only when all three lookups succeed.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CompositeImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageGridBinding header;

    @NonNull
    public final ImageView image;

    @NonNull
    public final SummaryInfoBinding footer;

    public CompositeImageBinding(@NonNull FrameLayout view, @NonNull ImageGridBinding view2, @NonNull ImageView view3, @NonNull SummaryInfoBinding view4) {
        this.root = view;
        this.header = view2;
        this.image = view3;
        this.footer = view4;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CompositeImageBinding bind(@NonNull View view) {
        int id;
        findViews: {
            id = ViewIds.header;
            final View viewById = ViewBindings.findChildViewById(view, id);
            if (viewById == null) {
                break findViews;
            }
            // The nested bind runs before the image lookup, so anything it throws surfaces before
            // the image and footer IDs are checked.
            final ImageGridBinding header = ImageGridBinding.bind(viewById);
            id = ViewIds.image;
            final ImageView image = (ImageView)ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break findViews;
            }
            id = ViewIds.footer;
            final View viewById2 = ViewBindings.findChildViewById(view, id);
            if (viewById2 == null) {
                break findViews;
            }
            final SummaryInfoBinding footer = SummaryInfoBinding.bind(viewById2);
            return new CompositeImageBinding((FrameLayout)view, header, image, footer);
        }
        // Reached only through a break. id still holds the child that came back null: if header
        // and image were found but the footer was not, the message names ViewIds.footer.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CompositeImageBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The usual inflate-then-bind sequence. inflate never attaches the view itself; addView
        // does that only when z is true, and bind then runs on the detached or attached root
        // alike.
        final View view = layoutInflater.inflate(LayoutIds.compositeImage, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
