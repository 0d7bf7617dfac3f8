/*
 * Binds a layout that nests two other bound layouts inside a sliding panel. bind finds the frame,
 * the bottom bar, the panel header, the sliding panel and the panel content in order. The bottom
 * bar and header are found as plain views and then bound by BottomNavBinding.bind and
 * HeaderSectionBinding2.bind. A child missing from this layout is reported by this bind, while a
 * view missing inside a nested layout is reported by that nested bind with its own id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SlidingPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Holds the nested binding rather than the bottom bar view itself; its root view is reached
   * through that binding.
   */
  @NonNull
  public final BottomNavBinding bottomBar;

  @NonNull
  public final HeaderSectionBinding2 panelHeader;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final FrameLayout panelContent;

  public SlidingPanelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull BottomNavBinding bottomBar, @NonNull HeaderSectionBinding2 panelHeader,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull FrameLayout panelContent) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.bottomBar = bottomBar;
    this.panelHeader = panelHeader;
    this.slidingPanel = slidingPanel;
    this.panelContent = panelContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only if attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.slidingPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.bottomBar;
      // Fetched as a plain View because its typed fields come from the nested binding below.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a view inside the bottom bar is
      // absent, and it also requires the bottom bar root to be a ConstraintLayout.
      BottomNavBinding binding$bottomBar = BottomNavBinding.bind(bottomBar);

      id = ResourceIds.panelHeader;
      View panelHeader = ViewBindings.findChildViewById(rootView, id);
      if (panelHeader == null) {
        break missingId;
      }
      // Failures inside the header are likewise reported by HeaderSectionBinding2.bind, not by the
      // labeled block here.
      HeaderSectionBinding2 binding$panelHeader = HeaderSectionBinding2.bind(panelHeader);

      id = ResourceIds.slidingPanel;
      SlidingUpPanelLayout slidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = ResourceIds.panelContent;
      FrameLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new SlidingPanelBinding((FrameLayout) rootView, frameContainer, binding$bottomBar,
          binding$panelHeader, slidingPanel, panelContent);
    }
    // Reached only through a break, so only ids looked up directly in this method can appear here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
