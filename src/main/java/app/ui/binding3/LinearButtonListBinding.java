/*
 * Binds a FrameLayout-rooted list screen holding a LinearLayout button container, a button, a
 * RecyclerView, and an action card wrapped in LoadingCardBinding. bind resolves the four children
 * in that order and delegates the last to LoadingCardBinding.bind. The object is built only when
 * every lookup succeeds; inflate loads LayoutIds.linearButtonList and routes through bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class LinearButtonListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final GPButton button;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds a nested binding rather than a view. It is created from the ViewIds.actionCard child,
     * so its own fields come from that child's subtree.
     */
    @NonNull
    public final LoadingCardBinding action;

    public LinearButtonListBinding(@NonNull FrameLayout view, @NonNull LinearLayout view2, @NonNull GPButton view3, @NonNull RecyclerView view4, @NonNull LoadingCardBinding view5) {
        this.root = view;
        this.buttonContainer = view2;
        this.button = view3;
        this.recyclerView = view4;
        this.action = view5;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearButtonListBinding bind(@NonNull View view) {
        int id;
        findViews: {
            id = ViewIds.buttonContainer;
            final LinearLayout buttonContainer = (LinearLayout)ViewBindings.findChildViewById(view, id);
            if (buttonContainer == null) {
                break findViews;
            }
            // The button is found through ViewIds.listButton, and the RecyclerView below through
            // ViewIds.itemList; neither matches its field name.
            id = ViewIds.listButton;
            final GPButton button = (GPButton)ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break findViews;
            }
            id = ViewIds.itemList;
            final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break findViews;
            }
            id = ViewIds.actionCard;
            // Kept as a plain View so it can be passed to LoadingCardBinding.bind, which does the
            // typed lookups inside that card.
            final View viewById = ViewBindings.findChildViewById(view, id);
            if (viewById == null) {
                break findViews;
            }
            final LoadingCardBinding action = LoadingCardBinding.bind(viewById);
            // The nested bind has already returned by this point, so the only remaining failure is
            // the FrameLayout cast on the root.
            return new LinearButtonListBinding((FrameLayout)view, buttonContainer, button, recyclerView, action);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearButtonListBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached and attaches only when z is true. A caller passing z true with a null
        // viewGroup would fail at addView.
        final View view = layoutInflater.inflate(LayoutIds.linearButtonList, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
