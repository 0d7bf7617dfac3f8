/*
 * Gives typed access to a home-screen card whose root is a BetterViewAnimator holding loading
 * dots, an error layout and a content panel with image, title, subtitle and button. It offers only
 * bind, so the layout has to be inflated elsewhere and the root handed in. bind looks up seven
 * children by id in a fixed order and throws at the first one that is missing. The root itself is
 * cast and stored twice, as animator and as stateAnimator.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

public final class HomeCardStateBinding implements ViewBinding {

   @NonNull
   public final BetterViewAnimator animator;

   @NonNull
   public final AppCompatButton button;

   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final StateCardErrorLayout errorLayout;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final DotsLoadingView loadingView;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final BetterViewAnimator stateAnimator;

   @NonNull
   public final TextView titleView;

   /**
    * Parameters come in a different order from the fields: titleView precedes subtitleView and
    * stateAnimator comes last. Each one is stored unchanged.
    */
   public HomeCardStateBinding(@NonNull BetterViewAnimator rootView,
       @NonNull AppCompatButton button, @NonNull ConstraintLayout contentLayout,
       @NonNull StateCardErrorLayout errorLayout, @NonNull ImageView imageView,
       @NonNull DotsLoadingView loadingView, @NonNull TextView titleView,
       @NonNull TextView subtitleView, @NonNull BetterViewAnimator stateAnimator) {
     this.animator = rootView;
     this.button = button;
     this.contentLayout = contentLayout;
     this.errorLayout = errorLayout;
     this.imageView = imageView;
     this.loadingView = loadingView;
     this.titleView = titleView;
     this.subtitleView = subtitleView;
     this.stateAnimator = stateAnimator;
   }

   @Override
   @NonNull
   public BetterViewAnimator getRoot() {
     return animator;
   }

   @NonNull
   public static HomeCardStateBinding bind(@NonNull View rootView) {
     // A missing view breaks out with its id, which is reported below.
     int id;
     missingId: {
       // Lookup order is button, content, error, image, loading, title, subtitle. When several
       // views are absent, the exception names the earliest one in this order.
       id = ViewIds.button;
       AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
       if (button == null) {
         break missingId;
       }

       id = ViewIds.content;
       ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.error;
       StateCardErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
       if (errorLayout == null) {
         break missingId;
       }

       id = ViewIds.image;
       ImageView imageView = ViewBindings.findChildViewById(rootView, id);
       if (imageView == null) {
         break missingId;
       }

       id = ViewIds.loading;
       DotsLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
       if (loadingView == null) {
         break missingId;
       }

       id = ViewIds.title;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.subtitle;
       TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
       if (subtitleView == null) {
         break missingId;
       }

       // The root must be a BetterViewAnimator or this cast throws. Because it runs after every
       // child lookup, a missing child is reported before a wrong root type.
       BetterViewAnimator stateAnimator = (BetterViewAnimator) rootView;

       return new HomeCardStateBinding((BetterViewAnimator) rootView, button, contentLayout,
           errorLayout, imageView, loadingView, titleView, subtitleView, stateAnimator);
     }
     // getResourceName turns the numeric id kept from the failed step into its resource name for
     // the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
