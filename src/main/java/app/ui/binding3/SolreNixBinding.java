/*
 * Wraps an inflated sheet layout and holds typed references to its seven views, so callers reach
 * them without repeated lookups. Instances come from inflate, which builds the layout and hands it
 * to bind, or from bind called on an existing view. bind resolves each child by id and fails on
 * the first one absent, so a binding built by bind has every field set.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the vendor layer sheet: its title, the search-more and already-contracted cards with their
 * titles, and the ask-later link.
 */
public final class SolreNixBinding implements ViewBinding {
  /**
   * This is the view given to bind, and getRoot returns it. bind's cast requires the layout's root
   * to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialCardView searchMoreCard;

  @NonNull
  public final TextView searchMoreTitle;

  @NonNull
  public final MaterialCardView alreadyContractedCard;

  @NonNull
  public final TextView alreadyContractedTitle;

  @NonNull
  public final TextView askLater;

  public SolreNixBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull MaterialCardView searchMoreCard, @NonNull TextView searchMoreTitle,
      @NonNull MaterialCardView alreadyContractedCard, @NonNull TextView alreadyContractedTitle,
      @NonNull TextView askLater) {
    this.rootView = rootView;
    this.title = title;
    this.searchMoreCard = searchMoreCard;
    this.searchMoreTitle = searchMoreTitle;
    this.alreadyContractedCard = alreadyContractedCard;
    this.alreadyContractedTitle = alreadyContractedTitle;
    this.askLater = askLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolreNixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. The add happens below only when requested, so bind receives the layout's own root
    // either way.
    View root = inflater.inflate(LayoutIds.solreNix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolreNixBinding bind(@NonNull View rootView) {
    // id holds the identifier of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Lookups run in field order, and any null breaks out of the block at once. For example, if
    // title is found but searchMoreCard is not, id still equals ViewIds.searchMoreCard when the
    // block exits.
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.searchMoreCard;
      MaterialCardView searchMoreCard = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreCard == null) {
        break missingId;
      }

      id = ViewIds.searchMoreTitle;
      TextView searchMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreTitle == null) {
        break missingId;
      }

      id = ViewIds.alreadyContractedCard;
      MaterialCardView alreadyContractedCard = ViewBindings.findChildViewById(rootView, id);
      if (alreadyContractedCard == null) {
        break missingId;
      }

      id = ViewIds.alreadyContractedTitle;
      TextView alreadyContractedTitle = ViewBindings.findChildViewById(rootView, id);
      if (alreadyContractedTitle == null) {
        break missingId;
      }

      id = ViewIds.askLater;
      TextView askLater = ViewBindings.findChildViewById(rootView, id);
      if (askLater == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new SolreNixBinding((LinearLayout) rootView, title, searchMoreCard, searchMoreTitle,
          alreadyContractedCard, alreadyContractedTitle, askLater);
    }
    // The resource name of the missing id goes into the message, so the failure names the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
