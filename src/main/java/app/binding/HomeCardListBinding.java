/*
 * Gives typed access to the views of a home-screen card layout whose root holds a RecyclerView,
 * loading dots, an error layout and a content container. Both inflate overloads end in bind, which
 * finds each required child by id and throws at the first one that is missing. The root must
 * itself be a BetterViewAnimator, and it is stored twice, as animator and as stateAnimator.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.gesture.DimenRes;
import app.res.ViewIds;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

public final class HomeCardListBinding implements ViewBinding {

   @NonNull
   public final BetterViewAnimator animator;

   @NonNull
   public final RelativeLayout container;

   @NonNull
   public final StateCardErrorLayout errorLayout;

   @NonNull
   public final DotsLoadingView loadingView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final BetterViewAnimator stateAnimator;

   public HomeCardListBinding(@NonNull BetterViewAnimator rootView,
       @NonNull RelativeLayout container, @NonNull StateCardErrorLayout errorLayout,
       @NonNull RecyclerView recyclerView, @NonNull DotsLoadingView loadingView,
       @NonNull BetterViewAnimator stateAnimator) {
     // bind passes the same root view again as stateAnimator, so getRoot and stateAnimator return
     // one object.
     this.animator = rootView;
     this.container = container;
     this.errorLayout = errorLayout;
     this.recyclerView = recyclerView;
     this.loadingView = loadingView;
     this.stateAnimator = stateAnimator;
   }

   @Override
   @NonNull
   public BetterViewAnimator getRoot() {
     return animator;
   }

   @NonNull
   public static HomeCardListBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the inflated root comes back detached and is never added to a view group.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static HomeCardListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with attach forced to false makes the inflater return the layout root rather than
     // the parent, which is what bind needs; attaching is then done by hand with addView.
     View root = inflater.inflate(DimenRes.homeCardList, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HomeCardListBinding bind(@NonNull View rootView) {
     // A missing view breaks out with its id, which is reported below.
     int id;
     missingId: {
       id = ViewIds.content;
       RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

       id = ViewIds.error;
       StateCardErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
       if (errorLayout == null) {
         break missingId;
       }

       id = ViewIds.list;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.loading;
       DotsLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
       if (loadingView == null) {
         break missingId;
       }

       // The cast throws ClassCastException if the root is not a BetterViewAnimator; it runs after
       // the child lookups, so a missing child is reported first.
       BetterViewAnimator stateAnimator = (BetterViewAnimator) rootView;

       return new HomeCardListBinding((BetterViewAnimator) rootView, container, errorLayout,
           recyclerView, loadingView, stateAnimator);
     }
     // Ids are checked in the order content, error, list, loading, so the message names only the
     // first absent view, as a resource name rather than a raw number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
