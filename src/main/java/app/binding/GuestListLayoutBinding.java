/*
 * Binds an already inflated guest list card layout to typed view references. bind walks thirteen
 * required children one at a time in a fixed order and stops at the first one that is not found,
 * throwing an exception that names it. Otherwise it builds an immutable holder whose root is the
 * layout's BetterViewAnimator. Unlike BravaRexContentBinding and LogoLayoutBinding it has no
 * inflate method, so callers must inflate the layout themselves and pass its root.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.guestlist.viewholder.layouts.GuestListItemLayout;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

/**
 * View binding for the guest list card.
 */
public final class GuestListLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Same object as guestListFlipper. bind passes the single cast root into both parameters, and
     * getRoot returns this one.
     */
    @NonNull public final BetterViewAnimator rootViewAnimator;
    @NonNull public final AppCompatButton addGuestButton;
    /**
     * Found under ViewIds.content, the same ID that BravaRexContentBinding binds as a FrameLayout.
     * Here it is cast to ConstraintLayout, so binding the other layout's root throws
     * ClassCastException.
     */
    @NonNull public final ConstraintLayout content;
    /**
     * Bound from ViewIds.stateError, not from an ID named after the field, so the failure message
     * for an absent error view names stateError.
     */
    @NonNull public final StateCardErrorLayout errorCard;
    @NonNull public final GridLayout guestsLayout;
    @NonNull public final ImageView imgAvatar;
    /**
     * itemAdmin, itemOther, layGuest1 and layGuest2 share one item layout type, but they are
     * separate views found under four different IDs.
     */
    @NonNull public final GuestListItemLayout itemAdmin;
    @NonNull public final GuestListItemLayout itemOther;
    /**
     * addGuestRow is looked up separately from addGuestButton, and bind requires both to be
     * present.
     */
    @NonNull public final LinearLayout addGuestRow;
    @NonNull public final GuestListItemLayout layGuest1;
    @NonNull public final GuestListItemLayout layGuest2;
    @NonNull public final DotsLoadingView loadingView;
    @NonNull public final TextView textName;
    @NonNull public final TextView textUsername;
    @NonNull public final BetterViewAnimator guestListFlipper;

    /**
     * Stores each reference as passed, without null checks. bind fills all fifteen parameters and
     * passes the cast root as both the first and the last.
     */
    public GuestListLayoutBinding(@NonNull BetterViewAnimator rootViewAnimator,
                                   @NonNull AppCompatButton addGuestButton,
                                   @NonNull ConstraintLayout content,
                                   @NonNull StateCardErrorLayout errorCard,
                                   @NonNull GridLayout guestsLayout,
                                   @NonNull ImageView imgAvatar,
                                   @NonNull GuestListItemLayout itemAdmin,
                                   @NonNull GuestListItemLayout itemOther,
                                   @NonNull LinearLayout addGuestRow,
                                   @NonNull GuestListItemLayout layGuest1,
                                   @NonNull GuestListItemLayout layGuest2,
                                   @NonNull DotsLoadingView loadingView,
                                   @NonNull TextView textName,
                                   @NonNull TextView textUsername,
                                   @NonNull BetterViewAnimator guestListFlipper) {
        this.rootViewAnimator = rootViewAnimator;
        this.addGuestButton = addGuestButton;
        this.content = content;
        this.errorCard = errorCard;
        this.guestsLayout = guestsLayout;
        this.imgAvatar = imgAvatar;
        this.itemAdmin = itemAdmin;
        this.itemOther = itemOther;
        this.addGuestRow = addGuestRow;
        this.layGuest1 = layGuest1;
        this.layGuest2 = layGuest2;
        this.loadingView = loadingView;
        this.textName = textName;
        this.textUsername = textUsername;
        this.guestListFlipper = guestListFlipper;
    }

    @NonNull
    public static GuestListLayoutBinding bind(@NonNull View root) {
        // id is reassigned before each lookup, so it always holds the ID being searched. When a
        // lookup returns null, control drops out of every enclosing if to the throw below with
        // that ID. Example: if the button, content and error view are found but guestsLayout is
        // not, the message names ViewIds.guestsLayout and no later view is looked up.
        int id = app.res.ViewIds.addGuestButton;
        // Each lookup is cast to its field type right away. A view with the right ID but a
        // different class throws ClassCastException instead of the missing-view error.
        AppCompatButton addGuestButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (addGuestButton != null) {
            id = app.res.ViewIds.content;
            ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (content != null) {
                id = app.res.ViewIds.stateError;
                StateCardErrorLayout errorCard = (StateCardErrorLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (errorCard != null) {
                    id = app.res.ViewIds.guestsLayout;
                    GridLayout guestsLayout = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (guestsLayout != null) {
                        id = app.res.ViewIds.imgAvatar;
                        ImageView imgAvatar = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                        if (imgAvatar != null) {
                            id = app.res.ViewIds.itemAdmin;
                            GuestListItemLayout itemAdmin = (GuestListItemLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                            if (itemAdmin != null) {
                                id = app.res.ViewIds.itemOther;
                                GuestListItemLayout itemOther = (GuestListItemLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                if (itemOther != null) {
                                    id = app.res.ViewIds.addGuestRow;
                                    LinearLayout addGuestRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                    if (addGuestRow != null) {
                                        id = app.res.ViewIds.layGuest1;
                                        GuestListItemLayout layGuest1 = (GuestListItemLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                        if (layGuest1 != null) {
                                            id = app.res.ViewIds.layGuest2;
                                            GuestListItemLayout layGuest2 = (GuestListItemLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                            if (layGuest2 != null) {
                                                id = app.res.ViewIds.loadingView;
                                                DotsLoadingView loadingView = (DotsLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                                if (loadingView != null) {
                                                    id = app.res.ViewIds.textName;
                                                    TextView textName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                                    if (textName != null) {
                                                        id = app.res.ViewIds.textUsername;
                                                        TextView textUsername = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                                                        if (textUsername != null) {
                                                            // Reached only after all thirteen lookups succeed.
                                                            // The root is not looked up by ID but cast directly,
                                                            // so it must be a BetterViewAnimator.
                                                            BetterViewAnimator guestListFlipper = (BetterViewAnimator) root;
                                                            return new GuestListLayoutBinding(guestListFlipper,
                                                                    addGuestButton, content, errorCard,
                                                                    guestsLayout, imgAvatar, itemAdmin,
                                                                    itemOther, addGuestRow, layGuest1,
                                                                    layGuest2, loadingView, textName,
                                                                    textUsername, guestListFlipper);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the single exit for any failed lookup. It reports the resource name of id rather
        // than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Returns the root animator that bind cast from the view it was given.
     */
    @Override
    @NonNull
    public BetterViewAnimator getRoot() { return this.rootViewAnimator; }
}
