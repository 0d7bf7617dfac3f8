/*
 * Binds the title and close icon that the layout adds straight into a parent. inflate attaches the
 * layout to the parent and then binds the parent itself. The binding's root is therefore that
 * parent rather than a view of the layout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Id;
import app.res.Layout;

/**
 * Binds the head of a form: its title and the close icon. The layout's root is a merge, so the
 * views land in the parent they are inflated into.
 */
public final class HeadTitleCloseBinding implements ViewBinding {
    @NonNull
    private final ViewGroup root;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView ivHeadClose;

    private HeadTitleCloseBinding(@NonNull ViewGroup root, @NonNull TextView title, @NonNull ImageView ivHeadClose) {
        this.root = root;
        this.title = title;
        this.ivHeadClose = ivHeadClose;
    }

    @NonNull
    public static HeadTitleCloseBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent is not read: the layout is always attached to the parent here. This is
        // why parent is required to be non-null, unlike in the other inflate methods.
        inflater.inflate(Layout.headTitleClose, parent, true);
        return bind(parent);
    }

    @NonNull
    public static HeadTitleCloseBinding bind(@NonNull View view) {
        int viewId = Id.headTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (title != null) {
            viewId = Id.headClose;
            ImageView close = (ImageView) ViewBindings.findChildViewById(view, viewId);
            if (close != null) {
                // bind casts the view to ViewGroup. It must therefore be given the parent that
                // received the inflated views, not one of those views.
                return new HeadTitleCloseBinding((ViewGroup) view, title, close);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
