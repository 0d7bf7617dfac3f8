/*
 * Gives typed access to a loading card: a LinearLayout root holding a content area, a loading
 * indicator, an action button, a card, a RelativeLayout container and a label. No inflate method
 * is defined, so bind must be given an already inflated root. bind resolves the six children by id
 * in a fixed order and fails on the first one absent. The card field comes from
 * ViewIds.loadingCard, and the label from ViewIds.cardTitle.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class LoadingCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LoadingDots loadingDots;

    @NonNull
    public final GPButton actionButton;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    /**
     * Parameters follow lookup order, so content and loadingDots come before actionButton and
     * card. Two arguments share the type LinearLayout (rootView and content), so swapping them
     * compiles but binds the wrong views.
     */
    public LoadingCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
            @NonNull LoadingDots loadingDots, @NonNull GPButton actionButton,
            @NonNull MaterialCardView card, @NonNull RelativeLayout container,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.content = content;
        this.loadingDots = loadingDots;
        this.actionButton = actionButton;
        this.card = card;
        this.container = container;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingCardBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Because id is assigned before each search, the code after this block always reports the
        // child that caused the break. For example, if content, loadingDots and actionButton are
        // found but loadingCard is not, the message names loadingCard and the container and label
        // lookups do not run.
        missingId: {
            id = ViewIds.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.loadingDots;
            LoadingDots loadingDots = ViewBindings.findChildViewById(rootView, id);
            if (loadingDots == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            GPButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.loadingCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.cardTitle;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new LoadingCardBinding((LinearLayout) rootView, content, loadingDots,
                    actionButton, card, container, label);
        }
        // The exception message gives the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
