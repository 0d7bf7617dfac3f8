/*
 * Lets callers reach the six children of the what's new layout through typed fields once bind has
 * found each of them. inflate creates the LinearLayout root and calls bind, which looks the
 * children up in a fixed order and stops at the first one that is absent. The root is kept private
 * and is returned through getRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

/**
 * Binding for the "what's new" sheet (layout whats_new): close button, title, subtitle, carousel
 * title, carousel and bottom action.
 */
public final class WhatsNewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView closeLayer;

  @NonNull public final TextView layerTitle;

  @NonNull public final TextView layerSubtitle;

  @NonNull public final TextView carouselTitle;

  @NonNull public final RecyclerView carousel;

  @NonNull public final Button bottomAction;

  private WhatsNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeLayer,
      @NonNull TextView layerTitle, @NonNull TextView layerSubtitle, @NonNull TextView carouselTitle,
      @NonNull RecyclerView carousel, @NonNull Button bottomAction) {
    this.rootView = rootView;
    this.closeLayer = closeLayer;
    this.layerTitle = layerTitle;
    this.layerSubtitle = layerSubtitle;
    this.carouselTitle = carouselTitle;
    this.carousel = carousel;
    this.bottomAction = bottomAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added with parent.addView
    // after inflation.
    View root = inflater.inflate(LayoutIds.whatsNew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the rest, so the return
    // inside is reached only when all six views exist. For example, if the carousel title is
    // absent, the carousel and button are never looked up and the message names
    // whatsNewCarouselTitle.
    missingId: {
      id = ViewIds.whatsNewClose;
      ImageView closeLayer = ViewBindings.findChildViewById(rootView, id);
      if (closeLayer == null) {
        break missingId;
      }

      id = ViewIds.whatsNewTitle;
      TextView layerTitle = ViewBindings.findChildViewById(rootView, id);
      if (layerTitle == null) {
        break missingId;
      }

      id = ViewIds.whatsNewSubtitle;
      TextView layerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layerSubtitle == null) {
        break missingId;
      }

      id = ViewIds.whatsNewCarouselTitle;
      TextView carouselTitle = ViewBindings.findChildViewById(rootView, id);
      if (carouselTitle == null) {
        break missingId;
      }

      id = ViewIds.whatsNewCarousel;
      RecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = ViewIds.whatsNewBottomAction;
      Button bottomAction = ViewBindings.findChildViewById(rootView, id);
      if (bottomAction == null) {
        break missingId;
      }

      // The cast requires the root of whats_new to be a LinearLayout.
      return new WhatsNewBinding((LinearLayout) rootView, closeLayer, layerTitle, layerSubtitle,
          carouselTitle, carousel, bottomAction);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
