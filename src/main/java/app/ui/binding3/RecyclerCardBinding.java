/*
 * Gives typed access to a card that holds a header, an image, a title, a RecyclerView, a button
 * and a footer, under a FrameLayout root. inflate builds the layout from LayoutIds.recyclerCard
 * and hands the root to bind. bind resolves six plain children by id, then finds the footer view
 * and binds it with FooterBinding, so the footer field holds a nested binding rather than a view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialCardView card;

    /**
     * The footer field is a nested binding built by FooterBinding.bind from the footer view, not
     * the footer view itself.
     */
    @NonNull
    public final FooterBinding footer;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    @NonNull
    public final GPButton button;

    /**
     * Arguments follow lookup order: card, image, header, list, title, button, then the already
     * built footer binding.
     */
    public RecyclerCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
            @NonNull ImageView image, @NonNull LinearLayout header,
            @NonNull RecyclerView list, @NonNull TextView title, @NonNull GPButton button,
            @NonNull FooterBinding footer) {
        this.rootView = rootView;
        this.card = card;
        this.footer = footer;
        this.header = header;
        this.image = image;
        this.list = list;
        this.title = title;
        this.button = button;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the new root. Attaching is done below only
        // when asked.
        View root = inflater.inflate(LayoutIds.recyclerCard, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerCardBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // id is assigned before each search, so a break reports the child that is absent. For
        // example, if listCard and headerImage resolve but header does not, the header id is
        // reported and list, listTitle, listButton and footer are never searched.
        missingId: {
            id = ViewIds.listCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.headerImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.listTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.listButton;
            GPButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // This step runs only after the footer view is found. Any exception from
            // FooterBinding.bind propagates as is and does not reach the missing-id message below.
            FooterBinding binding_footer = FooterBinding.bind(footer);

            // The cast throws ClassCastException unless the root is a FrameLayout.
            return new RecyclerCardBinding((FrameLayout) rootView, card, image, header,
                    list, title, button, binding_footer);
        }
        // The numeric id becomes its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
