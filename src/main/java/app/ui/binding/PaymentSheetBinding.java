/*
 * Holds typed references to the payment sheet layout: a LinearLayout root with a card entry
 * widget, a message field, three text views, a button and two guidelines. inflate builds the tree
 * from LayoutIds.paymentSheet and defers to bind. bind looks up the eight children by ID in order
 * and constructs the binding only if all of them are present. A missing child stops the lookups
 * and raises a NullPointerException carrying the resource name of its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

import com.google.android.material.button.MaterialButton;
import com.stripe.android.view.CardInputWidget;

public final class PaymentSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CardInputWidget cardInput;

  /**
   * Bound from the firstTextView ID, while errorText and message come from secondTextView and
   * thirdTextView.
   */
  @NonNull
  public final TextView cardInputLabel;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final TextView errorText;

  /**
   * Bound from the emojiEditText ID and typed as AppCompatEditText, so the view in the layout must
   * be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatEditText messageInput;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final TextView message;

  /**
   * Stores the views as given, in the same order in which bind finds them.
   */
  public PaymentSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull CardInputWidget cardInput, @NonNull TextView cardInputLabel,
      @NonNull Guideline firstGuideline, @NonNull TextView errorText,
      @NonNull AppCompatEditText messageInput, @NonNull Guideline secondGuideline,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardInput = cardInput;
    this.cardInputLabel = cardInputLabel;
    this.firstGuideline = firstGuideline;
    this.errorText = errorText;
    this.messageInput = messageInput;
    this.secondGuideline = secondGuideline;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only when requested; attaching needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.paymentSheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. The first null breaks out of the block with id left at that
    // view's ID.
    missingId: {
      id = MenuItemIds.button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MenuItemIds.cardInputWidget;
      CardInputWidget cardInput = ViewBindings.findChildViewById(rootView, id);
      if (cardInput == null) {
        break missingId;
      }

      id = MenuItemIds.firstTextView;
      TextView cardInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardInputLabel == null) {
        break missingId;
      }

      id = MenuItemIds.firstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = MenuItemIds.secondTextView;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = MenuItemIds.emojiEditText;
      AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = MenuItemIds.secondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = MenuItemIds.thirdTextView;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PaymentSheetBinding((LinearLayout) rootView, actionButton, cardInput,
          cardInputLabel, firstGuideline, errorText, messageInput, secondGuideline,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
