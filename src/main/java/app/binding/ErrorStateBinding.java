/*
 * Holds typed references to the views of an error-state card layout whose root is a
 * BetterViewAnimator. The static bind method looks up eight required children by id in a fixed
 * order and stops at the first one that is missing. In that case it throws with the missing id's
 * resource name; only when all eight are found does it build the binding. The root view fills both
 * rootView and contentAnimator, and getRoot hands it back.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorStateBinding
  implements ViewBinding
{
  @NonNull
  public final BetterViewAnimator contentAnimator;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final StateCardErrorLayout errorLayout;
  @NonNull
  public final DotsLoadingView loadingView;
  @NonNull
  public final BetterViewAnimator rootView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final AppCompatButton retryButton;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView priceView;
  
  /**
   * Takes the root first and the content animator last; bind passes the same root object for both,
   * so only a direct caller of this constructor can make them differ.
   */
  public ErrorStateBinding(@NonNull BetterViewAnimator paramBetterViewAnimator1, @NonNull AppCompatButton paramAppCompatButton, @NonNull ConstraintLayout paramConstraintLayout, @NonNull StateCardErrorLayout paramStateCardErrorLayout, @NonNull DotsLoadingView paramDotsLoadingView, @NonNull RecyclerView paramRecyclerView, @NonNull TextView paramTextView1, @NonNull TextView paramTextView2, @NonNull TextView paramTextView3, @NonNull BetterViewAnimator paramBetterViewAnimator2)
  {
    this.rootView = paramBetterViewAnimator1;
    this.retryButton = paramAppCompatButton;
    this.container = paramConstraintLayout;
    this.errorLayout = paramStateCardErrorLayout;
    this.loadingView = paramDotsLoadingView;
    this.recyclerView = paramRecyclerView;
    this.titleView = paramTextView1;
    this.subtitleView = paramTextView2;
    this.priceView = paramTextView3;
    this.contentAnimator = paramBetterViewAnimator2;
  }
  
  @NonNull
  public static ErrorStateBinding bind(@NonNull View paramView)
  {
    // id is reassigned before each lookup so that, when a lookup returns null, it still holds the
    // id that failed, for the exception message built after the nested checks.
    int id = ViewIds.retryButton;
    AppCompatButton retryButton = ((AppCompatButton)ViewBindings.findChildViewById(paramView, id));
    if (retryButton != null)
    {
      id = ViewIds.container;
      ConstraintLayout container = ((ConstraintLayout)ViewBindings.findChildViewById(paramView, id));
      if (container != null)
      {
        id = ViewIds.errorLayout;
        StateCardErrorLayout errorLayout = ((StateCardErrorLayout)ViewBindings.findChildViewById(paramView, id));
        if (errorLayout != null)
        {
          id = ViewIds.loadingView;
          DotsLoadingView loadingView = ((DotsLoadingView)ViewBindings.findChildViewById(paramView, id));
          if (loadingView != null)
          {
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ((RecyclerView)ViewBindings.findChildViewById(paramView, id));
            if (recyclerView != null)
            {
              id = ViewIds.titleView;
              TextView titleView = ((TextView)ViewBindings.findChildViewById(paramView, id));
              if (titleView != null)
              {
                id = ViewIds.subtitleView;
                TextView subtitleView = ((TextView)ViewBindings.findChildViewById(paramView, id));
                if (subtitleView != null)
                {
                  id = ViewIds.priceView;
                  TextView priceView = ((TextView)ViewBindings.findChildViewById(paramView, id));
                  if (priceView != null)
                  {
                    // The root itself is cast rather than searched for as a child, so bind throws
                    // a ClassCastException if paramView is not a BetterViewAnimator.
                    BetterViewAnimator contentAnimator = (BetterViewAnimator) paramView;
                    return new ErrorStateBinding(contentAnimator, retryButton, container, errorLayout, loadingView, recyclerView, titleView, subtitleView, priceView, contentAnimator);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; for example, if retryButton and container exist
    // but errorLayout does not, id is ViewIds.errorLayout and its resource name goes into the
    // message.
    String str = paramView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  @NonNull
  public BetterViewAnimator getRoot()
  {
    // When the binding was built through bind, this is the same object as contentAnimator.
    return rootView;
  }
}
