/*
 * Binds a profile summary card to a HomeScreenViewModel through Android data binding, keeping its
 * views in step with the LiveData values of the model's HomeScreenState. The work runs in three
 * steps. setState, invalidateAll and the LiveData callbacks routed through onFieldChange each set
 * bits in dirtyFlags and ask for a rebind. executeBindings then reads and clears those bits,
 * computes values only for the groups marked dirty, and pushes them to the views. Clicks on the
 * card's views go through ClickHandler instances into onCallbackClick, which calls into the
 * current view model. dirtyFlags is shared across threads and is read and written only under the
 * object's own lock.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.helpers.ImageBindingAdapter;
import app.ui.helpers.TextAdapters;
import app.ui.helpers.TextBindingAdaptersKt;
import app.ui.helpers.ToggleAdapters;
import app.ui.helpers.VisibilityAdapters;
import listeners.ClickHandler;
import app.gesture.BindingVariables;
import app.gesture.ColorRes;
import app.gesture.DrawableIds;
import app.res.ViewIds;
import imagepicker.ImageSource;
import app.listevents.OptionalLiveData;
import session.UserProvider;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import homescreen.vendorsearch.VendorSearchState.EditSource;
import homescreen2.HomeScreenViewModel;
import homescreen2.HomeScreenState;

import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity;

/**
 * Extends CardBinding2, which holds the inherited views and the state field, and acts as the
 * ClickHandler callback target for every click listener created in the constructor.
 */
public class ProfileSummaryBinding extends CardBinding2 implements ClickHandler.ClickListener {
  public static final IncludedLayouts includes = null;
  /**
   * Maps the layout ids of views that carry no binding expression to fixed slots 17 to 22 of the
   * bindings array, so mapBindings can place them where the constructor's super call reads them.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.badgeTopBanner, 17);
    sViewsWithIds.put(ViewIds.badgeRightBanner, 18);
    sViewsWithIds.put(ViewIds.profileBottom, 19);
    sViewsWithIds.put(ViewIds.badgeBottom, 20);
    sViewsWithIds.put(ViewIds.profileTop, 21);
    sViewsWithIds.put(ViewIds.badgeBottomBanner, 22);
  }
  // dirty flag
  public  long dirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout summaryRoot;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final ImageView badgeImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView captionText;
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView countText;
  @NonNull
  public final TextView headlineText;
  @NonNull
  public final TextView linkText;
  @NonNull
  public final TextView locationText;
  @NonNull
  public final ImageView verifiedIcon;
  // click listeners
  public final View.OnClickListener onProfileClick;
  public final View.OnClickListener onEditClick;
  public final View.OnClickListener onSettingsClick;
  public final View.OnClickListener onShareClick;
  public final View.OnClickListener onCoverClick;
  public final View.OnClickListener onBackClick;
  public final View.OnClickListener onMoreClick;
  public final View.OnClickListener onFollowClick;
  public final View.OnClickListener onPhotoClick;

  // constructor
  public ProfileSummaryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for 23 slots, numbered 0 to 22, which covers every index the other
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes, sViewsWithIds));
  }
  // constructor parts
  public   ProfileSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts the superclass's views from fixed slots of the bindings array. Each index must match
    // the slot the layout gives that view, or the cast fails at runtime.
    super(bindingComponent, root, 18
      , (Guideline) bindings[20]
      , (ImageView) bindings[1]
      , (Space) bindings[19]
      , (AppCompatButton) bindings[4]
      , (AppCompatButton) bindings[3]
      , (AppCompatButton) bindings[5]
      , (RoundedImageView) bindings[7]
      , (Space) bindings[22]
      , (ImageView) bindings[18]
      , (View) bindings[17]
      , (RoundedImageView) bindings[10]
      , (Space) bindings[21]
    );
    // views binding
    image.setTag(null);
    // Setting each tag to null clears the layout tag that mapBindings used to find the view, so
    // the tag cannot be read as user data later.
    primaryButton.setTag(null);
    secondaryButton.setTag(null);
    tertiaryButton.setTag(null);
    summaryRoot = (ConstraintLayout) bindings[0];
    summaryRoot.setTag(null);
    nameText = (TextView) bindings[11];
    nameText.setTag(null);
    badgeImage = (ImageView) bindings[12];
    badgeImage.setTag(null);
    titleText = (TextView) bindings[13];
    titleText.setTag(null);
    captionText = (TextView) bindings[14];
    captionText.setTag(null);
    statusText = (TextView) bindings[15];
    statusText.setTag(null);
    countText = (TextView) bindings[16];
    countText.setTag(null);
    headlineText = (TextView) bindings[2];
    headlineText.setTag(null);
    linkText = (TextView) bindings[6];
    linkText.setTag(null);
    locationText = (TextView) bindings[8];
    locationText.setTag(null);
    verifiedIcon = (ImageView) bindings[9];
    verifiedIcon.setTag(null);
    avatar.setTag(null);
    coverImage.setTag(null);
    // Marks the root view as belonging to this binding, so the binding can later be looked up
    // again from the root.
    setRootTag(root);
    // listeners
    onProfileClick = new ClickHandler(this, 2);
    onEditClick = new ClickHandler(this, 6);
    onSettingsClick = new ClickHandler(this, 5);
    onShareClick = new ClickHandler(this, 7);
    onCoverClick = new ClickHandler(this, 3);
    onBackClick = new ClickHandler(this, 1);
    onMoreClick = new ClickHandler(this, 4);
    onFollowClick = new ClickHandler(this, 8);
    onPhotoClick = new ClickHandler(this, 9);
    // runs a pending bindings if any
    invalidateAll();
  }
  // accessors
  @Override
  public void setState(@Nullable HomeScreenViewModel state) {
    // The field is written before the dirty bit is set. Any pass that sees bit 0x40000 therefore
    // also sees the new model, and that bit is in every group mask, so all values get recomputed.
    this.state = state;
    synchronized(this) {
      dirtyFlags |= 0x40000L;
    }
    notifyPropertyChanged(BindingVariables.state);
    // Calls the superclass's rebind request directly, so that an override in this class is not
    // used for this path.
    super.requestRebind();
  }
  // lifecycle callbacks
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs in bit 0x80000. That bit is part of every group mask used in
      // executeBindings, so a single bit is enough to refresh everything, and it alone also
      // reattaches the click listeners.
      dirtyFlags = 0x80000L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind is still due, whichever group it belongs to.
      if (dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // State is the only variable this binding accepts. Any other id returns false and changes
    // nothing.
    boolean variableSet = true;
    if (BindingVariables.state == variableId) {
      setState((HomeScreenViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  // bitflags
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number that executeBindings passed to updateLiveDataRegistration.
    // Slot n always maps to dirty bit 1 << n. For example, slot 12, the user name LiveData, sets
    // 0x1000. Unknown slots return false, so no rebind is requested.
    switch(localFieldId) {
      case 0:
        return onHeadlineChanged((MutableLiveData<String>) object, fieldId);
      case 1:
        return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
      case 2:
        return onTitleChanged((MutableLiveData<String>) object, fieldId);
      case 3:
        return onLikeCountChanged((MutableLiveData<Integer>) object, fieldId);
      case 4:
        return onCountChanged((MutableLiveData<Integer>) object, fieldId);
      case 5:
        return onFollowChanged((MutableLiveData<Boolean>) object, fieldId);
      case 6:
        return onEditableChanged((MutableLiveData<Boolean>) object, fieldId);
      case 7:
        return onBadgeChanged((MutableLiveData<String>) object, fieldId);
      case 8:
        return onIconChanged((MutableLiveData<String>) object, fieldId);
      case 9:
        return onNameChanged((MutableLiveData<String>) object, fieldId);
      case 10:
        return onEmailChanged((MutableLiveData<String>) object, fieldId);
      case 11:
        return onCoverVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
      case 12:
        return onLocationChanged((MutableLiveData<String>) object, fieldId);
      case 13:
        return onCoverEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
      case 14:
        return onCaptionChanged((MutableLiveData<String>) object, fieldId);
      case 15:
        return onStatusChanged((MutableLiveData<String>) object, fieldId);
      case 16:
        return onLinkChanged((MutableLiveData<String>) object, fieldId);
      case 17:
        return onVerifiedChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onHeadlineChanged(MutableLiveData<String> data, int fieldId) {
    // Slot 0 is the background photo LiveData. Only a change to the whole value (_all) marks it
    // dirty and returns true. Any other field id is ignored.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 1 is the venue name LiveData and sets bit 0x2.
   */
  public final boolean onSubtitleChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 2 is the owner photo URL LiveData and sets bit 0x4. That bit is part of the 0xc000c mask
   * that reloads the cover image.
   */
  private boolean onTitleChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 3 is the owner color LiveData as used for the cover image, and sets bit 0x8.
   */
  private boolean onLikeCountChanged(MutableLiveData<Integer> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 4 is the owner color LiveData as used for the avatar background. It is registered only
   * when the avatar has no loaded image, and it sets bit 0x10.
   */
  private boolean onCountChanged(MutableLiveData<Integer> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 5 is the anonymous-header flag. Its bit 0x20 feeds the name and badge group, mask
   * 0xc0220.
   */
  private boolean onFollowChanged(MutableLiveData<Boolean> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 6 is the cover-uploading flag. Its bit 0x40 drives the highlight state of tertiaryButton
   * and linkText.
   */
  public final boolean onEditableChanged(MutableLiveData<Boolean> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 7 is the website title LiveData and sets bit 0x80.
   */
  public final boolean onBadgeChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 8 is the website URL LiveData. Its bit 0x100 also reruns the emptiness check that
   * controls countText's visibility.
   */
  public final boolean onIconChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 9 is the greeting LiveData. It is observed only while the name is shown.
   */
  private boolean onNameChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 10 is the wedding date LiveData, shown in captionText.
   */
  private boolean onEmailChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x400L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 11 is the public-profile flag. Its bit 0x800 toggles whether the action buttons and
   * headline are shown.
   */
  private boolean onCoverVisibleChanged(MutableLiveData<Boolean> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x800L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 12 is the user name LiveData. It shares the title group mask 0xd1000 with slot 16.
   */
  private boolean onLocationChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x1000L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 13 is the website-highlighted flag. Its bit 0x2000 is part of the website text group mask
   * 0xc2180.
   */
  public final boolean onCoverEnabledChanged(MutableLiveData<Boolean> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x2000L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 14 is the partner initial LiveData. Its bit 0x4000 feeds both the avatar group and the
   * location text group.
   */
  private boolean onCaptionChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x4000L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 15 is the partner photo URL LiveData and sets bit 0x8000.
   */
  private boolean onStatusChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x8000L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 16 is the partner name LiveData, used as the suffix of the title.
   */
  private boolean onLinkChanged(MutableLiveData<String> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x10000L;
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 17 is the partner-image-loaded flag. Its bit 0x20000 decides whether the avatar shows an
   * image or an initial on a colored background.
   */
  private boolean onVerifiedChanged(MutableLiveData<Boolean> data, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x20000L;
        return true;
      }
    }
    return false;
  }
  // listeners
  @Override
  public final void onCallbackClick(int id, @Nullable View view) {
    // Each case copies state into a local first, so a setState on another thread cannot swap the
    // model partway through the click. A null model, state or LiveData turns the click into a
    // no-op.
    switch (id) {
      case 1: {
        final HomeScreenViewModel stateViewModel = state;
        // verifies not to be null
        if (stateViewModel != null) {
          stateViewModel.closeLayer();
        }
        break;
      }
      case 2: {
        final HomeScreenViewModel stateViewModel = state;
        // verifies not to be null
        if (stateViewModel != null) {
          stateViewModel.openProfile();
        }
        break;
      }
      case 3: {
        final HomeScreenViewModel stateViewModel = state;
        // verifies not to be null
        if (stateViewModel != null) {
          stateViewModel.showTypedLayer(ImageSource.COVER);
        }
        break;
      }
      case 4: {
        final HomeScreenViewModel stateViewModel = state;
        final HomeScreenState vm = stateViewModel == null?null:stateViewModel.getState();
        if (stateViewModel != null) {
          if (vm != null) {
            final LiveData<Boolean> isPreview = vm.isProfilePublic();
            if (isPreview != null) {
              // safeUnbox turns a null flag into false. A public profile opens the profile, and
              // any other value, null included, opens the layer.
              if (safeUnbox(isPreview.getValue())) {
                stateViewModel.openProfile();
              } else {
                stateViewModel.openLayer();
              }
            }
          }
        }
        break;
      }
      case 5: {
        final HomeScreenViewModel stateViewModel = state;
        final HomeScreenState vm = stateViewModel == null?null:stateViewModel.getState();
        if (stateViewModel != null) {
          if (vm != null) {
            final LiveData<Boolean> isPreview = vm.isProfilePublic();
            if (isPreview != null) {
              // Same branch as the avatar click: a public profile opens the profile, otherwise the
              // layer opens.
              if (safeUnbox(isPreview.getValue())) {
                stateViewModel.openProfile();
              } else {
                stateViewModel.openLayer();
              }
            }
          }
        }
        break;
      }
      case 6: {
        final HomeScreenViewModel stateViewModel = state;
        final HomeScreenState vm = stateViewModel == null?null:stateViewModel.getState();
        if (stateViewModel != null) {
          if (vm != null) {
            final LiveData<Boolean> isPreview = vm.isProfilePublic();
            if (isPreview != null) {
              if (safeUnbox(isPreview.getValue())) {
                stateViewModel.openProfile();
              } else {
                stateViewModel.openLayer();
              }
            }
          }
        }
        break;
      }
      case 7: {
        final HomeScreenViewModel stateViewModel = state;
        final HomeScreenState vm = stateViewModel == null?null:stateViewModel.getState();
        if (stateViewModel != null) {
          if (vm != null) {
            final LiveData<Boolean> isPreview = vm.isProfilePublic();
            if (isPreview != null) {
              if (safeUnbox(isPreview.getValue())) {
                stateViewModel.openProfile();
              } else {
                stateViewModel.openLayer();
              }
            }
          }
        }
        break;
      }
      case 8: {
        final HomeScreenViewModel stateViewModel = state;
        final HomeScreenState vm = stateViewModel == null?null:stateViewModel.getState();
        if (stateViewModel != null) {
          if (vm != null) {
            final LiveData<Boolean> isPreview = vm.isProfilePublic();
            if (isPreview != null) {
              if (safeUnbox(isPreview.getValue())) {
                stateViewModel.openProfile();
              } else {
                // Unlike cases 4 to 7, a non-public profile here opens the behavior layer with
                // FROM_SUMMARY_PROFILE as the source.
                stateViewModel.showBehaviorLayer(EditSource.FROM_SUMMARY_PROFILE);
              }
            }
          }
        }
        break;
      }
      case 9: {
        final HomeScreenViewModel stateViewModel = state;
        final HomeScreenState vm = stateViewModel == null?null:stateViewModel.getState();
        if (stateViewModel != null) {
          if (vm != null) {
            final LiveData<String> data = vm.getWebsiteUrl();
            if (data != null) {
              // Passes the URL's current value to openUrl even when that value is null or empty.
              // Only a missing LiveData skips the call.
              stateViewModel.openUrl(data.getValue());
            }
          }
        }
        break;
      }
    }
  }

  // core binding method for data view
  @Override
  public void executeBindings() {
    long dirtyFlagsTmp;
    // Takes a snapshot of the flags and clears them under the lock. A change that arrives during
    // the pass sets fresh bits and causes another pass, not a lost update.
    synchronized(this) {
      dirtyFlagsTmp = dirtyFlags;
      dirtyFlags = 0L;
    }
    HomeScreenViewModel stateViewModel = state;
    boolean highlighted;
    HomeScreenState vm;
    String avatarText;
    String titleSuffix;
    boolean countLinkEmpty;
    Integer coverColor;
    boolean showName;
    String statusValue;
    boolean noAvatarImage;
    String titleValue;
    boolean userLogged;
    String imageUrl;
    String captionValue;
    boolean showActions;
    String coverUrl;
    boolean hasAvatarImage;
    String avatarUrl;
    String countTextValue;
    Boolean countHighlighted;
    String countLink;
    // 0xfffff covers all 20 input bits, so the whole compute phase is skipped when nothing is
    // dirty. Every group mask below includes 0xc0000, so a new state or a full rebind recomputes
    // every group.
    if ((0xfffffL & dirtyFlagsTmp) != 0L) {
      vm = stateViewModel == null?null:stateViewModel.getState();
      // Registering slot 0 again on each pass moves the observer to the new state's LiveData. A
      // null LiveData leaves the slot with nothing observed.
      if ((dirtyFlagsTmp & 0xc0001L) != 0L) {
        LiveData<String> imageUrlData = vm == null?null:vm.getBackgroundPhoto();
        updateLiveDataRegistration(0, imageUrlData);
        imageUrl = imageUrlData == null?null:imageUrlData.getValue();
      } else {
        imageUrl = null;
      }
      if ((dirtyFlagsTmp & 0xc0002L) != 0L) {
        LiveData<String> statusData = vm == null?null:vm.getVenueName();
        updateLiveDataRegistration(1, statusData);
        statusValue = statusData == null?null:statusData.getValue();
      } else {
        statusValue = null;
      }
      if ((dirtyFlagsTmp & 0xc000cL) != 0L) {
        LiveData<String> coverUrlData;
        LiveData<Integer> coverColorData;
        if (vm != null) {
          coverUrlData = vm.getOwnerPhotoUrl();
          coverColorData = vm.getOwnerColor();
        } else {
          coverUrlData = null;
          coverColorData = null;
        }
        updateLiveDataRegistration(2, coverUrlData);
        // Both LiveData objects are re-registered together whenever either slot or the model
        // changes, because the cover image needs both the URL and the color.
        updateLiveDataRegistration(3, coverColorData);
        coverUrl = coverUrlData != null ? coverUrlData.getValue() : null;
        coverColor = coverColorData == null?null:coverColorData.getValue();
      } else {
        coverUrl = null;
        coverColor = null;
      }
      long nameDirty = dirtyFlagsTmp & 0xc0220L;
      if (nameDirty != 0L) {
        LiveData<Boolean> nameHiddenData = vm == null?null:vm.getShowAnonymousHeader();
        updateLiveDataRegistration(5, nameHiddenData);
        // A null anonymous-header value unboxes to false, so the name is shown. For example, a
        // value of true gives showName false, and the greeting is then neither fetched nor
        // observed.
        showName = !safeUnbox(nameHiddenData != null ? nameHiddenData.getValue() : null);
        // the upper flag bits mark which dependent expressions must be evaluated below
        if (nameDirty != 0L) {
          if (showName) {
            dirtyFlagsTmp |= 0xa000000000L;
          } else {
            dirtyFlagsTmp |= 0x5000000000L;
          }
        }
      } else {
        showName = false;
      }
      if ((dirtyFlagsTmp & 0xc0040L) != 0L) {
        LiveData<Boolean> highlightedData = vm == null?null:vm.getCoverUploading();
        updateLiveDataRegistration(6, highlightedData);
        // A missing or null uploading flag counts as not highlighted.
        highlighted = safeUnbox(highlightedData != null ? highlightedData.getValue() : null);
      } else {
        highlighted = false;
      }
      if ((dirtyFlagsTmp & 0xc2180L) != 0L) {
        LiveData<String> countTextData;
        LiveData<String> countLinkData;
        LiveData<Boolean> countHighlightedData;
        if (vm != null) {
          countTextData = vm.getWebsiteTitle();
          countLinkData = vm.getWebsiteUrl();
          countHighlightedData = vm.getWebsiteHighlighted();
        } else {
          countHighlightedData = null;
          countLinkData = null;
          countTextData = null;
        }
        updateLiveDataRegistration(7, countTextData);
        updateLiveDataRegistration(8, countLinkData);
        updateLiveDataRegistration(13, countHighlightedData);
        countTextValue = countTextData == null?null:countTextData.getValue();
        countLink = countLinkData == null?null:countLinkData.getValue();
        countHighlighted = countHighlightedData == null?null:countHighlightedData.getValue();
        long countLinkDirty = dirtyFlagsTmp & 0xc0100L;
        if (countLinkDirty != 0L) {
          // TextUtils.isEmpty is true for both null and "". Here it picks which of two high bits
          // is set. The not-empty bit is the one that lets isLoading be read later.
          countLinkEmpty = TextUtils.isEmpty(countLink);
          if (countLinkDirty != 0L) {
            if (countLinkEmpty) {
              dirtyFlagsTmp |= 0x80000000000L;
            } else {
              dirtyFlagsTmp |= 0x40000000000L;
            }
          }
        } else {
          countLinkEmpty = false;
        }
      } else {
        countHighlighted = null;
        countTextValue = null;
        countLink = null;
        countLinkEmpty = false;
      }
      if ((dirtyFlagsTmp & 0xc0400L) != 0L) {
        LiveData<String> captionData = vm == null?null:vm.getWeddingDate();
        updateLiveDataRegistration(10, captionData);
        captionValue = captionData == null?null:captionData.getValue();
      } else {
        captionValue = null;
      }
      if ((dirtyFlagsTmp & 0xc0800L) != 0L) {
        LiveData<Boolean> previewData = vm == null?null:vm.isProfilePublic();
        updateLiveDataRegistration(11, previewData);
        // A null public-profile value unboxes to false, so showActions becomes true and the action
        // buttons stay visible.
        showActions = safeUnbox(!safeUnbox(previewData != null ? previewData.getValue() : null));
      } else {
        showActions = false;
      }
      if ((dirtyFlagsTmp & 0xd1000L) != 0L) {
        LiveData<String> titleData;
        LiveData<String> titleSuffixData;
        if (vm != null) {
          titleData = vm.getUserName();
          titleSuffixData = vm.getPartnerName();
        } else {
          titleSuffixData = null;
          titleData = null;
        }
        updateLiveDataRegistration(12, titleData);
        updateLiveDataRegistration(16, titleSuffixData);
        titleValue = titleData == null?null:titleData.getValue();
        titleSuffix = titleSuffixData == null?null:titleSuffixData.getValue();
      } else {
        titleSuffix = null;
        titleValue = null;
      }
      // The avatar group reacts to the initial (0x4000), the photo URL (0x8000), the image-loaded
      // flag (0x20000), the avatar color (0x10), the model, or a full rebind.
      long avatarDirty = dirtyFlagsTmp & 0xec010L;
      if (avatarDirty != 0L) {
        LiveData<String> avatarTextData;
        LiveData<String> avatarUrlData;
        LiveData<Boolean> hasAvatarImageData;
        if (vm != null) {
          avatarTextData = vm.getPartnerInitial();
          avatarUrlData = vm.getPartnerPhotoUrl();
          hasAvatarImageData = vm.getPartnerImageLoaded();
        } else {
          avatarTextData = null;
          avatarUrlData = null;
          hasAvatarImageData = null;
        }
        updateLiveDataRegistration(14, avatarTextData);
        updateLiveDataRegistration(15, avatarUrlData);
        updateLiveDataRegistration(17, hasAvatarImageData);
        avatarText = avatarTextData == null?null:avatarTextData.getValue();
        avatarUrl = avatarUrlData != null ? avatarUrlData.getValue() : null;
        hasAvatarImage = safeUnbox(hasAvatarImageData != null ? hasAvatarImageData.getValue() : null);
        // noAvatarImage decides whether the owner color LiveData (bit 0x200000) is used as the
        // avatar background, and whether the partner initial is tested and shown in locationText.
        noAvatarImage = !hasAvatarImage;
        if (avatarDirty != 0L) {
          if (noAvatarImage) {
            dirtyFlagsTmp |= 0x200000L;
          } else {
            dirtyFlagsTmp |= 0x100000L;
          }
        }
        if ((dirtyFlagsTmp & 0xe4000L) != 0L) {
          // Sets one of two groups of high bits, depending on noAvatarImage. They decide which
          // avatarText emptiness checks run further down.
          dirtyFlagsTmp |= noAvatarImage ? 36540776448L : 18270388224L;
        }
      } else {
        avatarText = null;
        avatarUrl = null;
        hasAvatarImage = false;
        noAvatarImage = false;
      }
      long imageDirty = dirtyFlagsTmp & 0xc0001L;
      if (imageDirty != 0L) {
        // Whether the user is logged in is read once, directly from the user provider, and is not
        // observed. It is refreshed only when the background photo group (0xc0001) is dirty.
        UserProvider userProvider = stateViewModel == null?null:stateViewModel.getUserProvider();
        UserEntity user = userProvider == null?null:userProvider.getUser();
        userLogged = user != null ? user.isLogged() : false;
        if (imageDirty != 0L) {
          if (userLogged) {
            dirtyFlagsTmp |= 0x20000000L;
          } else {
            dirtyFlagsTmp |= 0x10000000L;
          }
        }
      } else {
        userLogged = false;
      }
    } else {
      titleSuffix = null;
      showActions = false;
      countHighlighted = null;
      titleValue = null;
      countTextValue = null;
      noAvatarImage = false;
      captionValue = null;
      avatarUrl = null;
      countLink = null;
      highlighted = false;
      statusValue = null;
      hasAvatarImage = false;
      coverColor = null;
      avatarText = null;
      coverUrl = null;
      showName = false;
      countLinkEmpty = false;
      userLogged = false;
      vm = null;
      imageUrl = null;
    }
    int titleColor;
    if ((dirtyFlagsTmp & 0xd1000L) != 0L) {
      // The highlight color is a fixed resource id. It is passed whenever the title group is dirty
      // and is 0 otherwise, in which case it goes unused.
      titleColor = ColorRes.titleHighlight;
    } else {
      titleColor = 0;
    }
    Integer avatarColor;
    if ((dirtyFlagsTmp & 0x200000L) != 0L) {
      // Runs only when the avatar has no loaded image, so slot 4 is observed just in that case.
      LiveData<Integer> avatarColorData = vm == null?null:vm.getOwnerColor();
      updateLiveDataRegistration(4, avatarColorData);
      avatarColor = avatarColorData == null?null:avatarColorData.getValue();
    } else {
      avatarColor = null;
    }
    long locationDirty = dirtyFlagsTmp & 0xe4000L;
    // The value is null when this group is clean, and the text is not applied then. When the group
    // is dirty, it is the partner initial if no image is loaded and "" when one is.
    String locationValue = locationDirty != 0L ? noAvatarImage ? avatarText : "" : null;
    // Reads isLoading only if the website URL was found non-empty and a state exists. In every
    // other case countHidden starts as false.
    boolean countHidden = (dirtyFlagsTmp & 0x40000000000L) != 0L && vm != null ? vm.isLoading() : false;
    boolean nameEmpty;
    String nameValue;
    if ((dirtyFlagsTmp & 0xa000000000L) != 0L) {
      LiveData<String> nameData = vm == null?null:vm.getGreeting();
      updateLiveDataRegistration(9, nameData);
      nameValue = nameData == null?null:nameData.getValue();
      if ((dirtyFlagsTmp & 0x8000000000L) != 0L) {
        nameEmpty = TextUtils.isEmpty(nameValue);
      } else {
        nameEmpty = false;
      }
    } else {
      nameValue = null;
      nameEmpty = false;
    }
    boolean avatarTextNotEmpty;
    boolean avatarTextEmpty;
    if ((dirtyFlagsTmp & 0x82000000L) != 0L) {
      avatarTextEmpty = TextUtils.isEmpty(avatarText);
      if ((dirtyFlagsTmp & 0x2000000L) != 0L) {
        avatarTextNotEmpty = !avatarTextEmpty;
      } else {
        avatarTextNotEmpty = false;
      }
    } else {
      avatarTextEmpty = false;
      avatarTextNotEmpty = false;
    }
    boolean imageUrlEmpty;
    if ((dirtyFlagsTmp & 0x20000000L) != 0L) {
      imageUrlEmpty = TextUtils.isEmpty(imageUrl);
    } else {
      imageUrlEmpty = false;
    }
    // With no loaded image, the background is the owner color, and a null color unboxes to 0. With
    // an image, it is the avatarBackground color resource resolved from the avatar view's context.
    Integer avatarBackground;
    if ((dirtyFlagsTmp & 0xec010L) != 0L) {
      int backgroundColor;
      if (noAvatarImage) {
        backgroundColor = safeUnbox(avatarColor);
      } else {
        backgroundColor = getColorFromResource(avatar, ColorRes.avatarBackground);
      }
      avatarBackground = backgroundColor;
    } else {
      avatarBackground = null;
    }
    int verifiedVisibility;
    int locationVisibility;
    if (locationDirty != 0L) {
      // With a loaded image, both emptiness flags are forced to false, so locationText and
      // verifiedIcon are both GONE.
      if (!noAvatarImage) {
        avatarTextNotEmpty = false;
      }
      if (!noAvatarImage) {
        avatarTextEmpty = false;
      }
      if (locationDirty != 0L) {
        dirtyFlagsTmp |= avatarTextNotEmpty ? 2199023255552L : 1099511627776L;
      }
      if ((dirtyFlagsTmp & 0xe4000L) != 0L) {
        dirtyFlagsTmp |= avatarTextEmpty ? 35184372088832L : 17592186044416L;
      }
      // Example: no image and an initial of "A" makes locationText VISIBLE and verifiedIcon GONE.
      // No image and an empty initial gives the opposite.
      if (avatarTextNotEmpty) {
        locationVisibility = View.VISIBLE;
      } else {
        locationVisibility = View.GONE;
      }
      if (!avatarTextEmpty) {
        verifiedVisibility = View.GONE;
      } else {
        verifiedVisibility = View.VISIBLE;
      }
    } else {
      locationVisibility = 0;
      verifiedVisibility = 0;
    }
    long imageVisibilityDirty = dirtyFlagsTmp & 0xc0001L;
    int imageActionsVisibility;
    if (imageVisibilityDirty != 0L) {
      // Example: a logged-in user with an empty background photo URL gives VISIBLE. A logged-out
      // user, or a non-empty URL, gives GONE.
      if (!userLogged) {
        imageUrlEmpty = false;
      }
      if (imageVisibilityDirty != 0L) {
        dirtyFlagsTmp |= imageUrlEmpty ? 8388608L : 4194304L;
      }
      if (!imageUrlEmpty) {
        imageActionsVisibility = View.GONE;
      } else {
        imageActionsVisibility = View.VISIBLE;
      }
    } else {
      imageActionsVisibility = 0;
    }
    long nameVisibilityDirty = dirtyFlagsTmp & 0xc0220L;
    int badgeVisibility;
    if (nameVisibilityDirty != 0L) {
      // While the name is hidden, the text is blanked and the badge is GONE. When the name is
      // shown, the badge is VISIBLE only if the greeting is null or empty.
      if (!showName) {
        nameValue = "";
      }
      if (!showName) {
        nameEmpty = false;
      }
      if (nameVisibilityDirty != 0L) {
        dirtyFlagsTmp |= nameEmpty ? 8589934592L : 4294967296L;
      }
      badgeVisibility = nameEmpty ? View.VISIBLE : View.GONE;
    } else {
      nameValue = null;
      badgeVisibility = 0;
    }
    long countVisibilityDirty = dirtyFlagsTmp & 0xc0100L;
    int countVisibility;
    if (countVisibilityDirty != 0L) {
      // An empty URL always hides countText. A non-empty URL hides it only while the model reports
      // that it is loading.
      if (countLinkEmpty) {
        countHidden = true;
      }
      if (countVisibilityDirty != 0L) {
        dirtyFlagsTmp |= countHidden ? 134217728L : 67108864L;
      }
      countVisibility = countHidden ? View.GONE : View.VISIBLE;
    } else {
      countVisibility = 0;
    }
    if ((dirtyFlagsTmp & 0xc0001L) != 0L) {
      // Loads the background photo into image, with a placeholder drawable resolved from the
      // image's own context.
      ImageBindingAdapter.loadAvatarOrUrl(image, imageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), DrawableIds.imagePlaceholder), null, null, null);
      tertiaryButton.setVisibility(imageActionsVisibility);
      linkText.setVisibility(imageActionsVisibility);
    }
    // The listeners never change, so they are attached only on a full rebind (bit 0x80000).
    if ((0x80000L & dirtyFlagsTmp) != 0L) {
      primaryButton.setOnClickListener(onProfileClick);
      secondaryButton.setOnClickListener(onBackClick);
      tertiaryButton.setOnClickListener(onCoverClick);
      titleText.setOnClickListener(onEditClick);
      captionText.setOnClickListener(onShareClick);
      statusText.setOnClickListener(onFollowClick);
      countText.setOnClickListener(onPhotoClick);
      avatar.setOnClickListener(onMoreClick);
      coverImage.setOnClickListener(onSettingsClick);
    }
    if ((0xc0800L & dirtyFlagsTmp) != 0L) {
      // The buttons and headline are hidden when the profile is public. They show when it is not
      // public or the flag is null.
      VisibilityAdapters.setViewGone(primaryButton, !showActions);
      VisibilityAdapters.setViewGone(secondaryButton, !showActions);
      VisibilityAdapters.setViewGone(headlineText, !showActions);
    }
    if ((dirtyFlagsTmp & 0xc0040L) != 0L) {
      ToggleAdapters.setHighlighted(tertiaryButton, highlighted);
      ToggleAdapters.setHighlighted(linkText, highlighted);
    }
    if ((dirtyFlagsTmp & 0xc0220L) != 0L) {
      TextViewBindingAdapter.setText(nameText, nameValue);
      badgeImage.setVisibility(badgeVisibility);
    }
    if ((dirtyFlagsTmp & 0xd1000L) != 0L) {
      // The highlight color goes with the user name and partner name into a single adapter call,
      // which formats both names into titleText.
      TextBindingAdaptersKt.setCoupleNamesHighlighted(titleText, titleValue, titleSuffix, titleColor);
    }
    if ((0xc0400L & dirtyFlagsTmp) != 0L) {
      TextBindingAdaptersKt.setWeddingDate(captionText, captionValue);
    }
    if ((dirtyFlagsTmp & 0xc0002L) != 0L) {
      TextBindingAdaptersKt.setWeddingVenue(statusText, statusValue);
    }
    if ((dirtyFlagsTmp & 0xc0100L) != 0L) {
      countText.setVisibility(countVisibility);
    }
    if ((dirtyFlagsTmp & 0xc2180L) != 0L) {
      // Passes the website title, the highlighted flag and the URL. The adapter may get nulls for
      // any of them when the model or its LiveData is missing.
      TextBindingAdaptersKt.setWebsite(countText, countTextValue, countHighlighted, countLink);
    }
    if ((dirtyFlagsTmp & 0xe4000L) != 0L) {
      TextViewBindingAdapter.setText(locationText, locationValue);
      locationText.setVisibility(locationVisibility);
      verifiedIcon.setVisibility(verifiedVisibility);
    }
    if ((0xe0010L & dirtyFlagsTmp) != 0L) {
      // The mask 0xe0010 leaves out the photo URL bit, because the background depends only on the
      // image-loaded state, the initial and the owner color.
      ViewBindingAdapter.setBackground(avatar, Converters.convertColorToDrawable(avatarBackground));
    }
    if ((dirtyFlagsTmp & 0xec010L) != 0L) {
      // Gets the same background color as the line above, plus the loaded flag and the initial, so
      // the adapter can choose between the photo and the initial on that color.
      ImageBindingAdapter.loadAvatarOrDefault(avatar, avatarUrl, null, stateViewModel, avatarBackground, hasAvatarImage, avatarText);
    }
    if ((0xc0008L & dirtyFlagsTmp) != 0L) {
      // A null cover color unboxes to 0 before it is turned into a color drawable.
      ViewBindingAdapter.setBackground(coverImage, Converters.convertColorToDrawable(safeUnbox(coverColor)));
    }
    if ((dirtyFlagsTmp & 0xc000cL) != 0L) {
      // Runs when either the cover URL (0x4) or the cover color (0x8) changes. It passes
      // Boolean.FALSE and the raw, possibly null, coverColor to the adapter.
      ImageBindingAdapter.loadAvatarOrUrl(coverImage, coverUrl, null, stateViewModel, Boolean.FALSE, coverColor);
    }
  }
}
