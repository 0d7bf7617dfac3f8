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
  public final MaterialButton button;

  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final AppCompatEditText emojiEditText;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final TextView thirdTextView;

  public PaymentSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull CardInputWidget cardInputWidget, @NonNull TextView firstTextView,
      @NonNull Guideline firstGuideline, @NonNull TextView secondTextView,
      @NonNull AppCompatEditText emojiEditText, @NonNull Guideline secondGuideline,
      @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.button = button;
    this.cardInputWidget = cardInputWidget;
    this.firstTextView = firstTextView;
    this.firstGuideline = firstGuideline;
    this.secondTextView = secondTextView;
    this.emojiEditText = emojiEditText;
    this.secondGuideline = secondGuideline;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.paymentSheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = MenuItemIds.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = MenuItemIds.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = MenuItemIds.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = MenuItemIds.firstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = MenuItemIds.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = MenuItemIds.emojiEditText;
      AppCompatEditText emojiEditText = ViewBindings.findChildViewById(rootView, id);
      if (emojiEditText == null) {
        break missingId;
      }

      id = MenuItemIds.secondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = MenuItemIds.thirdTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new PaymentSheetBinding((LinearLayout) rootView, button, cardInputWidget,
          firstTextView, firstGuideline, secondTextView, emojiEditText, secondGuideline,
          thirdTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
