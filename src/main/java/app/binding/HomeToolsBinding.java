/*
 * Binds a home-screen header to its view models by observing eleven LiveData values from the
 * second model's state and recording each change as a bit in dirtyFlags. Setters and onFieldChange
 * only set bits and request a rebind. executeBindings then takes and clears the bits under the
 * lock, re-reads and re-registers only the changed LiveData, derives extra local bits for the
 * badge and the description, and applies each view update whose mask matches. Bits 0x1000 (new
 * second model) and 0x2000 (full rebind) are in every mask, so either one refreshes everything.
 * Clicks go through four ClickHandler instances to onCallbackClick, which acts on the second
 * model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.helpers.ImageBindingAdapter;
import adapters.TextBindingAdapters;
import app.ui.helpers.VisibilityAdapters;
import app.gesture.BindingVariables;
import app.gesture.DrawableIds;
import app.res.ViewIds;
import app.homescreen.HomeScreenViewModel;
import app.listevents.OptionalLiveData;
import listeners.ClickHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import homescreen2.HomeScreenState;

public class HomeToolsBinding extends ProfileHeaderBinding implements ClickHandler.ClickListener {
  /**
   * There are no included layouts, so mapBindings receives null for them.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The header image is located by id instead of by binding tag and lands at index 9 of the
    // bindings array, the first view handed to the superclass.
    sViewsWithIds.put(ViewIds.headerImage, 9);
  }

  // views
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  // listeners
  @Nullable
  public final View.OnClickListener clickListener1;

  @Nullable
  public final View.OnClickListener clickListener2;

  @Nullable
  public final View.OnClickListener clickListener3;

  @Nullable
  public final View.OnClickListener clickListener4;

  // Pending-change bits, one per observed field and variable
  public long dirtyFlags = -1L;

  public HomeToolsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 10 views, at indices 0 to 9, from the tree before the main constructor
    // runs.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public HomeToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices 9, 1, 5, 4, 0, 8 and 7 go to the superclass, while 2, 3 and 6 are kept here. The 11
    // is the count of observed fields, matching local ids 0 to 10 in onFieldChange.
    super(bindingComponent, root, 11, (ImageView) bindings[9], (ImageView) bindings[1], (RoundedImageView) bindings[5], (ConstraintLayout) bindings[4], ( Toolbar) bindings[0], (TextView) bindings[8], (TextView) bindings[7]);
    titleView = (TextView) bindings[2];
    // Each setTag(null) clears a view's tag once the view has been picked up.
    titleView.setTag(null);
    iconView = (ImageView) bindings[3];
    iconView.setTag(null);
    messageView = (TextView) bindings[6];
    messageView.setTag(null);
    coverImage.setTag(null);
    roundedImage.setTag(null);
    container.setTag(null);
    toolbar.setTag(null);
    nameView.setTag(null);
    subtitleView.setTag(null);
    // Links the root to this binding so the binding can be looked up from the root view later.
    setRootTag(root);
    // listeners
    clickListener1 = new ClickHandler(this, 1);
    clickListener2 = new ClickHandler(this, 4);
    clickListener3 = new ClickHandler(this, 2);
    clickListener4 = new ClickHandler(this, 3);
    // Schedules the first full bind, which is the only pass that attaches these listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so earlier bits are dropped; 0x2000 alone covers them
        // because it is in every mask.
        dirtyFlags = 0x2000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, whether it came from a field, a variable or invalidateAll.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any other id so the caller knows the variable was not taken. A value of
    // the wrong type for a known id makes the cast throw.
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setFirstViewModel((HomeScreenViewModel) variable);
    } else if (BindingVariables.viewModel2 == variableId) {
      setSecondViewModel((homescreen2.HomeScreenViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFirstViewModel(@Nullable HomeScreenViewModel ViewModel) {
    this.toolsViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x800 marks the first view model as changed; only the badge mask 0x3c00 contains it.
        dirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void setSecondViewModel(@Nullable homescreen2.HomeScreenViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Because 0x1000 is in every mask, a new second model re-registers every observed LiveData
        // against its state and refreshes all views.
        dirtyFlags |= 0x1000L;
    }
    notifyPropertyChanged(BindingVariables.viewModel2);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index given to updateLiveDataRegistration in executeBindings. For
    // example, 10 is the message count and maps to bit 0x400. Ids outside 0 to 10 return false.
    switch (localFieldId) {
        case 0 :
            return onChangeEnabled((OptionalLiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeDescription((MutableLiveData<String>) object, fieldId);
        case 2 :
            return onChangeCount((MutableLiveData<Integer>) object, fieldId);
        case 3 :
            return onChangeHighlighted((MutableLiveData<Boolean>) object, fieldId);
        case 4 :
            return onChangeLabel((MutableLiveData<String>) object, fieldId);
        case 5 :
            return onChangeName((MutableLiveData<String>) object, fieldId);
        case 6 :
            return onChangeSelectedFlag((OptionalLiveData<Boolean>) object, fieldId);
        case 7 :
            return onChangeVisible((MutableLiveData<Boolean>) object, fieldId);
        case 8 :
            return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
        case 9 :
            return onChangeTitle((MutableLiveData<String>) object, fieldId);
        case 10 :
            return onChangeBadge((MutableLiveData<Integer>) object, fieldId);
        default :
            return false;
    }
  }

  public final boolean onChangeEnabled(OptionalLiveData<Boolean> liveData, int fieldId) {
    // Only whole-object changes (BindingVariables._all) set a bit; any other field id is ignored and returns
    // false.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x400 appears only in the badge mask 0x3c00, so a count change touches nothing but
   * titleView.
   */
  public final boolean onChangeBadge(MutableLiveData<Integer> count, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDescription(MutableLiveData<String> message, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(MutableLiveData<String> subtitle, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeHighlighted(MutableLiveData<Boolean> liveData, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLabel(MutableLiveData<String> label, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectedFlag(OptionalLiveData<Boolean> liveData, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x80 belongs to the getShowSkeleton LiveData. Together with 0x2 for the description, it
   * forms mask 0x3082, which drives messageView.
   */
  private boolean onChangeVisible(MutableLiveData<Boolean> visible, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 belongs to the getOwnerColor LiveData and reaches both the background mask 0x3004 and
   * the avatar mask 0x3024.
   */
  private boolean onChangeCount(MutableLiveData<Integer> count, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeName(MutableLiveData<String> name, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onCallbackClick(int sourceId, View view) {
    // Source ids outside 1 to 4 pass every test and do nothing. Each branch reads this.viewModel
    // into a local once and skips the action while it is null.
    if (sourceId != 1) {
      if (sourceId != 2) {
        if (sourceId != 3) {
          if (sourceId == 4) {
            homescreen2.HomeScreenViewModel viewModel = this.viewModel;
            if (viewModel != null) {
              viewModel.showNoticeLayer();
            }
          }
        } else {
          homescreen2.HomeScreenViewModel viewModel = this.viewModel;
          if (viewModel != null) {
            viewModel.showPlannerInit();
          }
        }
      } else {
        homescreen2.HomeScreenViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.showPlannerLayer();
        }
      }
    } else {
      homescreen2.HomeScreenViewModel viewModel = this.viewModel;
      if (viewModel != null) {
        // Source 1 passes the current value of the messages URL with a tracking string. Nothing
        // happens if the state or the URL LiveData is null, but a null URL value is still passed
        // on.
        HomeScreenState homeTools = viewModel.getState();
        if (homeTools != null) {
          LiveData<String> messagesUrl = homeTools.getMessagesUrl();
          if (messagesUrl != null) {
            viewModel.trackAndOpenUrl(messagesUrl.getValue(),
                "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+dt-messages+native', 0, 1);");
          }
        }
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the bits in one locked step means a change that arrives while the views
    // update sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    HomeScreenViewModel toolsViewModel = this.toolsViewModel;
    homescreen2.HomeScreenViewModel viewModel = this.viewModel;
    // 0x3c00 is badge (0x400), first model (0x800), second model (0x1000) and full rebind (0x2000).
    long badgeDirtyFlags = dirtyFlags & 0x3c00L;
    Integer badge;
    boolean hasBadge;
    // Runs for a badge change, a new model or a full rebind. The count is re-registered under
    // local id 10, so its later changes reach onChangeBadge.
    if (badgeDirtyFlags != 0L) {
      LiveData<Integer> badgeData;
      if (viewModel != null) {
        badgeData = viewModel.getState().getNumMessages();
      } else {
        badgeData = null;
      }
      updateLiveDataRegistration(10, badgeData);
      if (badgeData != null) {
        badge = badgeData.getValue();
      } else {
        badge = null;
      }
      hasBadge = badge != null;
      if (badgeDirtyFlags != 0L) {
        if (hasBadge) {
          // A present count adds local-only bits 0x20000 and 0x200000, and an absent one adds
          // 0x100000 and 0x10000. These never reach the field and only steer the badge text below.
          dirtyFlags |= 0x220000L;
        } else {
          dirtyFlags |= 0x110000L;
        }
      }
    } else {
      hasBadge = false;
      badge = null;
    }
    HomeScreenState homeTools;
    boolean enabled;
    boolean highlighted;
    String label;
    boolean showDescription;
    int badgeVisibility;
    String subtitle;
    String title;
    Integer count;
    String name;
    boolean selected;
    // 0x33ff leaves out 0x400 and 0x800, so a badge change or a new first model skips this block.
    // The else defaults are then used, and no setter that reads them matches those bits.
    if ((dirtyFlags & 0x33ffL) != 0L) {
      if (viewModel != null) {
        homeTools = viewModel.getState();
      } else {
        homeTools = null;
      }
      // Each sub-block re-reads and re-registers one LiveData only when its own bit or a 0x3000
      // bit is set. A null state registers null, which stops observing that local id.
      if ((dirtyFlags & 0x3001L) != 0L) {
        LiveData<Boolean> enabledData;
        if (homeTools != null) {
          enabledData = homeTools.getMenuEnabled();
        } else {
          enabledData = null;
        }
        updateLiveDataRegistration(0, enabledData);
        // safeUnbox turns a null Boolean into false, so an unset value hides the icon further
        // down.
        enabled = ViewDataBinding.safeUnbox(enabledData != null ? enabledData.getValue() : null);
      } else {
        enabled = false;
      }
      if ((dirtyFlags & 0x3024L) != 0L) {
        LiveData<Integer> countData;
        LiveData<String> nameData;
        if (homeTools != null) {
          countData = homeTools.getOwnerColor();
          nameData = homeTools.getUserAvatarUrl();
        } else {
          countData = null;
          nameData = null;
        }
        updateLiveDataRegistration(2, countData);
        updateLiveDataRegistration(5, nameData);
        count = countData != null ? countData.getValue() : null;
        if (nameData != null) {
          name = nameData.getValue();
        } else {
          name = null;
        }
      } else {
        count = null;
        name = null;
      }
      if ((dirtyFlags & 0x3008L) != 0L) {
        LiveData<Boolean> highlightedData;
        if (homeTools != null) {
          highlightedData = homeTools.getNavigationBadgeVisible();
        } else {
          highlightedData = null;
        }
        updateLiveDataRegistration(3, highlightedData);
        highlighted = ViewDataBinding.safeUnbox(highlightedData != null ? highlightedData.getValue() : null);
      } else {
        highlighted = false;
      }
      if ((dirtyFlags & 0x3010L) != 0L) {
        LiveData<String> labelData;
        if (homeTools != null) {
          labelData = homeTools.getUserName();
        } else {
          labelData = null;
        }
        updateLiveDataRegistration(4, labelData);
        if (labelData != null) {
          label = labelData.getValue();
        } else {
          label = null;
        }
      } else {
        label = null;
      }
      if ((dirtyFlags & 0x3040L) != 0L) {
        LiveData<Boolean> selectedData;
        if (homeTools != null) {
          selectedData = homeTools.getTopBarVisible();
        } else {
          selectedData = null;
        }
        updateLiveDataRegistration(6, selectedData);
        selected = ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
      } else {
        selected = false;
      }
      long visibleDirtyFlags = dirtyFlags & 0x3082L;
      if (visibleDirtyFlags != 0L) {
        LiveData<Boolean> visibleData;
        if (homeTools != null) {
          visibleData = homeTools.getShowSkeleton();
        } else {
          visibleData = null;
        }
        updateLiveDataRegistration(7, visibleData);
        // showDescription is the inverse of the skeleton flag, with null read as false. Null or
        // false gives true and bit 0x8000; true gives false and bit 0x4000.
        showDescription = !ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null);
        if (visibleDirtyFlags != 0L) {
          if (showDescription) {
            dirtyFlags |= 0x8000L;
          } else {
            dirtyFlags |= 0x4000L;
          }
        }
      } else {
        showDescription = false;
      }
      if ((dirtyFlags & 0x3300L) != 0L) {
        LiveData<String> subtitleData;
        LiveData<String> titleData;
        if (homeTools != null) {
          subtitleData = homeTools.getSubtitle();
          titleData = homeTools.getTitle();
          // badgeVisibility is 8 (View.GONE) on every path here; only the badge block further down
          // can change it to 0 (View.VISIBLE).
          badgeVisibility = 8;
        } else {
          badgeVisibility = 8;
          subtitleData = null;
          titleData = null;
        }
        updateLiveDataRegistration(8, subtitleData);
        updateLiveDataRegistration(9, titleData);
        subtitle = subtitleData != null ? subtitleData.getValue() : null;
        if (titleData != null) {
          title = titleData.getValue();
        } else {
          title = null;
        }
      } else {
        badgeVisibility = 8;
        subtitle = null;
        title = null;
      }
    } else {
      badgeVisibility = 8;
      subtitle = null;
      showDescription = false;
      title = null;
      enabled = false;
      name = null;
      homeTools = null;
      selected = false;
      highlighted = false;
      count = null;
      label = null;
    }
    boolean showBadge;
    String description;
    // The description LiveData is fetched and registered under id 1 only while the skeleton is
    // off. While it is on, the previous registration is left untouched.
    if ((dirtyFlags & 0x8000L) != 0L) {
      LiveData<String> descriptionData;
      if (homeTools != null) {
        descriptionData = homeTools.getDescription();
      } else {
        descriptionData = null;
      }
      showBadge = true;
      updateLiveDataRegistration(1, descriptionData);
      if (descriptionData != null) {
        description = descriptionData.getValue();
      } else {
        description = null;
      }
    } else {
      showBadge = true;
      description = null;
    }
    String badgeText;
    // Example: a count of 5 set 0x220000 earlier, so badgeCount is 5, showBadge stays true and
    // badgeText is "5". A count of 0 gives text "0" but showBadge false, so the badge stays gone.
    // A null count reaches the else branch.
    if ((dirtyFlags & 0x220000L) != 0L) {
      int badgeCount = ViewDataBinding.safeUnbox(badge);
      if ((dirtyFlags & 0x20000L) == 0L || badgeCount <= 0) {
        showBadge = false;
      }
      badgeText = (dirtyFlags & 0x200000L) != 0L ? String.valueOf(badgeCount) : null;
    } else {
      badgeText = null;
      showBadge = false;
    }
    // While the skeleton shows, the message text is blanked with an empty string instead of
    // keeping old text.
    if ((dirtyFlags & 0x3082L) != 0L) {
      if (!showDescription) {
        description = "";
      }
    } else {
      description = null;
    }
    long badgeRefreshFlags = dirtyFlags & 0x3c00L;
    if (badgeRefreshFlags != 0L) {
      // With no count, both outputs are forced off; with a positive count, visibility becomes 0
      // (VISIBLE).
      if (!hasBadge) {
        showBadge = false;
      }
      if (!hasBadge) {
        badgeText = null;
      }
      if (badgeRefreshFlags != 0L) {
        dirtyFlags |= showBadge ? 524288L : 262144L;
      }
      if (showBadge) {
        badgeVisibility = 0;
      }
    } else {
      // When badge bits are clean, these values are never applied, because the setter below checks
      // the same 0x3c00 mask.
      badgeVisibility = 0;
      badgeText = null;
    }
    // titleView displays the message count, and its text and visibility are always applied
    // together.
    if ((dirtyFlags & 0x3c00L) != 0L) {
      TextViewBindingAdapter.setText(titleView, badgeText);
      titleView.setVisibility(badgeVisibility);
    }
    // Only a full rebind wires the click listeners and the cover drawable, so ordinary data
    // changes never reset them. The pairing is iconView to source 2, coverImage to 1, container to
    // 3 and subtitleView to 4.
    if ((dirtyFlags & 0x2000L) != 0L) {
      iconView.setOnClickListener(clickListener3);
      coverImage.setOnClickListener(clickListener1);
      ImageView view = coverImage;
      ImageBindingAdapter.setDrawable(view, AppCompatResources.getDrawable(view.getContext(), DrawableIds.coverDrawable));
      container.setOnClickListener(clickListener4);
      subtitleView.setOnClickListener(clickListener2);
    }
    if ((dirtyFlags & 0x3001L) != 0L) {
      // The icon is gone unless the menu-enabled value is true.
      VisibilityAdapters.setViewGone(iconView, !enabled);
    }
    if ((dirtyFlags & 0x3008L) != 0L) {
      app.ui.helpers.ToggleAdapters.setHighlighted(iconView, highlighted);
    }
    if ((dirtyFlags & 0x3082L) != 0L) {
      TextViewBindingAdapter.setText(messageView, description);
    }
    if ((dirtyFlags & 0x3040L) != 0L) {
      // All five header views are hidden together unless getTopBarVisible holds true; a null value
      // hides them too.
      VisibilityAdapters.setViewGone(coverImage, !selected);
      VisibilityAdapters.setViewGone(container, !selected);
      VisibilityAdapters.setViewGone(toolbar, !selected);
      VisibilityAdapters.setViewGone(nameView, !selected);
      VisibilityAdapters.setViewGone(subtitleView, !selected);
    }
    if ((dirtyFlags & 0x3004L) != 0L) {
      // A null owner color unboxes to 0 and becomes a color drawable of that value.
      ViewBindingAdapter.setBackground(roundedImage, Converters.convertColorToDrawable(safeUnbox(count)));
    }
    if ((dirtyFlags & 0x3024L) != 0L) {
      // Runs again when either the avatar URL (0x20) or the owner color (0x4) changes, passing
      // both along with the second model.
      ImageBindingAdapter.loadAvatarOrUrl(roundedImage, name, null, viewModel, Boolean.FALSE, count);
    }
    if ((dirtyFlags & 0x3010L) != 0L) {
      TextViewBindingAdapter.setText(nameView, label);
    }
    if ((dirtyFlags & 0x3300L) != 0L) {
      // Subtitle and title go out in one call, so a change to either one sends both again.
      TextBindingAdapters.setTextParts(subtitleView, subtitle, title);
    }
  }
}
