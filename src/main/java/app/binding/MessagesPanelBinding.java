/*
 * Binds a home-screen panel's views to a HomeScreenViewModel and to the LiveData values on its
 * HomeScreenState, extending OfferDetailBinding with extra views and an included pending-messages
 * binding. Changes arrive as bits in dirtyFlags: bindViewModel, invalidateAll and the thirteen
 * LiveData callbacks behind onFieldChange set bits under the instance lock. executeBindings takes
 * and clears those bits, re-reads only the values whose masks are hit, re-registers their
 * LiveData, and pushes text, visibility, tints and images into the views. Two click listeners
 * route through onCallbackClick to the view model. The included binding receives the same view
 * model, lifecycle owner, invalidation and execution as this one.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import listeners.ClickHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.gesture.BindingVariables;
import app.gesture.ColorRes;
import app.gesture.DimenRes;
import app.res.ViewIds;
import homescreen2.HomeScreenState;
import homescreen2.HomeScreenViewModel;
import app.listevents.OptionalLiveData;
import app.ui.helpers.ImageBindingAdapter;
import app.ui.helpers.TextBindingAdaptersKt;
import app.ui.helpers.VisibilityAdapters;

public class MessagesPanelBinding extends OfferDetailBinding implements ClickHandler.ClickListener {

    /**
     * View index 1 holds an include whose binding is stored in array slot 15; the size 24 matches
     * the view count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps each listed view id to its array slot, 16 to 23, for mapBindings; the array constructor
     * casts those slots into the parent's header, action bar, button, overlay, banner, subtitle
     * and list views.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Created once in the constructor with callback id 2, which onCallbackClick turns into
     * openCovidHelp; it is attached to titleText only on a full invalidation.
     */
    public final View.OnClickListener closeClickListener;
    /**
     * Binding of the included layout taken from slot 15; this class forwards view model, lifecycle
     * owner, invalidation, pending checks and execution to it.
     */
    public final PresenterBinding pendingMessagesView;
    /**
     * Created with callback id 1, which onCallbackClick turns into markCovidShown; it is attached
     * to logoImage only on a full invalidation.
     */
    public final View.OnClickListener sendClickListener;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        MessagesPanelBinding.INCLUDES.setIncludes(1, new String[] { "view_pending_messages_hsc" }, new int[] { 15 }, new int[] { DimenRes.includedPendingMessages });
        VIEWS_WITH_IDS = new SparseIntArray();
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.headerLayout, 16);
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.actionBar, 17);
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.shareButton, 18);
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.closeButton, 19);
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.overlay, 20);
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.bannerImage, 21);
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.subtitleText, 22);
        MessagesPanelBinding.VIEWS_WITH_IDS.put(ViewIds.messagesList, 23);
    }
    /**
     * Bit 1<<n for n from 0 to 12 marks LiveData registration slot n as changed, 0x2000 marks a
     * new view model and 0x4000 a full invalidation. The -1 set in the constructor is replaced by
     * invalidateAll before the constructor returns. Every write after construction holds the
     * instance lock.
     */
    public long dirtyFlags;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView badgeImage;
    /**
     * mapBindings collects the 24 views into an array, with the included binding in slot 15 and
     * the id-mapped views in slots 16 to 23, and hands that array to the array constructor.
     */
    public MessagesPanelBinding(final DataBindingComponent bl, @NonNull final View view) {
        this(bl, view, MessagesPanelBinding.mapBindings(bl, view, 24, MessagesPanelBinding.INCLUDES, MessagesPanelBinding.VIEWS_WITH_IDS));
    }

    /**
     * Array slots are fixed positions shared with the layout mapping; slot 0 is the
     * NestedScrollView. The count 13 passed up is the number of LiveData registration slots, 0 to
     * 12, that executeBindings uses.
     */
    public MessagesPanelBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 13, (ConstraintLayout)array[3], (View)array[20], (NestedScrollView)array[0], (TextView)array[14], (ImageView)array[13], (ImageView)array[21], (TextView)array[22], (ConstraintLayout)array[16], (RoundedImageView)array[4], (RecyclerView)array[23], (ImageView)array[18], (ImageView)array[19], (RoundedImageView)array[7], (RelativeLayout)array[17]);
        this.dirtyFlags = -1L;
        // Resets the tag on each mapped view once mapBindings has located it.
        this.contentLayout.setTag((Object)null);
        this.scrollView.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.logoImage.setTag((Object)null);
        (this.container = (LinearLayout)array[1]).setTag((Object)null);
        (this.titleView = (TextView)array[10]).setTag((Object)null);
        (this.subtitleView = (TextView)array[11]).setTag((Object)null);
        (this.infoLayout = (ConstraintLayout)array[12]).setTag((Object)null);
        // Slot 15 holds the included layout's binding rather than a view, so it gets no tag reset
        // and is registered as a contained binding instead.
        this.pendingMessagesView = (PresenterBinding)array[15];
        this.setContainedBinding(this.pendingMessagesView);
        (this.countView = (TextView)array[2]).setTag((Object)null);
        (this.timeView = (TextView)array[5]).setTag((Object)null);
        (this.avatarImage = (ImageView)array[6]).setTag((Object)null);
        (this.nameView = (TextView)array[8]).setTag((Object)null);
        (this.badgeImage = (ImageView)array[9]).setTag((Object)null);
        this.thumbnail.setTag((Object)null);
        this.avatar.setTag((Object)null);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(view);
        // The ids 1 and 2 given to the two ClickHandler instances match the two cases handled in
        // onCallbackClick.
        this.closeClickListener = new ClickHandler(this, 2);
        this.sendClickListener = new ClickHandler(this, 1);
        // Sets only the 0x4000 bit, and every mask built from the low fifteen bits includes it, so
        // the first executeBindings evaluates all values and also attaches the click listeners.
        this.invalidateAll();
    }

    /**
     * Besides bit 0x2000, every value mask below also includes 0x2000, so a new view model, null
     * included, makes the next executeBindings re-read every expression and re-register all
     * LiveData against the new state.
     */
    @Override
    public void bindViewModel(final HomeScreenViewModel homeScreenViewModel) {
        this.viewModel = homeScreenViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2000L;
        }
        this.notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Snapshots and clears dirtyFlags under the lock, then works on the local copy. As values are
     * computed it ORs in higher bits (0x8000 and up) that record which branch was taken, and some
     * of these gate later reads, so a value such as the banner colour or the notice body is read
     * only when the branch that uses it is live. View writes all come after the value
     * computations.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HomeScreenViewModel viewModel = this.viewModel;
        HomeScreenState state;
        boolean bannerDisabled;
        boolean noticeHidden;
        int infoVisibility;
        Integer noticeColor;
        boolean loading;
        int countVisibility;
        int contentVisibility;
        String noticeTitle;
        String vendorName;
        String tagline;
        String bannerTitle;
        boolean bannerEnabled;
        String bannerAction;
        String bannerText;
        // Each bit of dirtyFlags marks an observed value or expression that has to be evaluated again.
        if ((0x7FFFL & dirtyFlags) != 0x0L) {
            // 0x7FFD drops only bit 0x2, the covid layer slot, so when that is the sole change the
            // state-based block is skipped and state stays null. For example, flags of 0x2 alone
            // skip it and end up updating infoLayout only.
            if ((dirtyFlags & 0x7FFDL) != 0x0L) {
                if (viewModel != null) {
                    state = viewModel.getState();
                }
                else {
                    state = null;
                }
                // 0x6009 joins slot 0 (tagline) and slot 3 (notice colour) with the view-model and
                // full-invalidation bits, since both values feed the avatar tint and the avatar
                // loader together.
                if ((dirtyFlags & 0x6009L) != 0x0L) {
                    final LiveData taglineData;
                    final LiveData noticeColorData;
                    if (state != null) {
                        taglineData = state.getTagline();
                        noticeColorData = state.getNoticeColor();
                    }
                    else {
                        taglineData = null;
                        noticeColorData = null;
                    }
                    // Re-registering on each evaluation moves the observer to the current state's
                    // LiveData, so a new state replaces the old one in that slot; a null LiveData
                    // leaves the slot unobserved.
                    this.updateLiveDataRegistration(0, taglineData);
                    this.updateLiveDataRegistration(3, noticeColorData);
                    tagline = ((taglineData != null) ? ((String)taglineData.getValue()) : null);
                    noticeColor = ((noticeColorData != null) ? ((Integer)noticeColorData.getValue()) : null);
                }
                else {
                    tagline = null;
                    noticeColor = null;
                }
                if ((dirtyFlags & 0x6020L) != 0x0L) {
                    final LiveData vendorNameData = (state != null) ? state.getVendorName() : null;
                    this.updateLiveDataRegistration(5, vendorNameData);
                    vendorName = ((vendorNameData != null) ? ((String)vendorNameData.getValue()) : null);
                }
                else {
                    vendorName = null;
                }
                final long loadingFlags = dirtyFlags & 0x6040L;
                if (loadingFlags != 0x0L) {
                    final LiveData loadingData = (state != null) ? state.getLoading() : null;
                    this.updateLiveDataRegistration(6, loadingData);
                    // A null state, null LiveData or null value all unbox to false, which counts
                    // as not loading.
                    loading = safeUnbox((loadingData != null) ? ((Boolean)loadingData.getValue()) : null);
                    if (loadingFlags != 0x0L) {
                        if (loading) {
                            dirtyFlags |= 0x400000L;
                        }
                        else {
                            dirtyFlags |= 2097152L;
                        }
                    }
                    // While loading, the content views become INVISIBLE (4) and keep their space;
                    // countView is the reverse, VISIBLE (0) only while loading and GONE (8)
                    // otherwise.
                    if (loading) {
                        contentVisibility = 4;
                    }
                    else {
                        contentVisibility = 0;
                    }
                    final boolean notLoading = !loading;
                    if ((dirtyFlags & 0x6040L) != 0x0L) {
                        if (notLoading) {
                            dirtyFlags |= 0x10000000L;
                        }
                        else {
                            dirtyFlags |= 0x8000000L;
                        }
                    }
                    if (notLoading) {
                        countVisibility = 8;
                    }
                    else {
                        countVisibility = 0;
                    }
                }
                else {
                    countVisibility = 0;
                    contentVisibility = 0;
                    loading = false;
                }
                final long noticeFlags = dirtyFlags & 0x6084L;
                if (noticeFlags != 0x0L) {
                    final LiveData showNoticeData;
                    if (state != null) {
                        showNoticeData = state.getShowNotice();
                    }
                    else {
                        showNoticeData = null;
                    }
                    this.updateLiveDataRegistration(7, showNoticeData);
                    // noticeHidden is true when showNotice holds false or null.
                    noticeHidden = !safeUnbox((showNoticeData != null) ? ((Boolean)showNoticeData.getValue()) : null);
                    if (noticeFlags != 0x0L) {
                        // A hidden notice sets 0x110000, which makes the later block read the
                        // notice body and, through 0x100000, test whether that body is empty.
                        if (noticeHidden) {
                            dirtyFlags |= 0x110000L;
                        }
                        else {
                            dirtyFlags |= 0x88000L;
                        }
                    }
                }
                else {
                    noticeHidden = false;
                }
                // The notice title and banner title are read together because
                // setCoupleNamesHighlighted takes both in the same call.
                if ((dirtyFlags & 0x6900L) != 0x0L) {
                    final LiveData noticeTitleData;
                    final LiveData bannerTitleData;
                    if (state != null) {
                        noticeTitleData = state.getNoticeTitle();
                        bannerTitleData = state.getBannerTitle();
                    }
                    else {
                        noticeTitleData = null;
                        bannerTitleData = null;
                    }
                    this.updateLiveDataRegistration(8, noticeTitleData);
                    this.updateLiveDataRegistration(11, bannerTitleData);
                    noticeTitle = ((noticeTitleData != null) ? ((String)noticeTitleData.getValue()) : null);
                    bannerTitle = ((bannerTitleData != null) ? ((String)bannerTitleData.getValue()) : null);
                }
                else {
                    noticeTitle = null;
                    bannerTitle = null;
                }
                // 0x7610 covers the banner text, action and enabled slots plus the banner colour
                // slot 0x10, because the thumbnail colour and image depend on all of them.
                final long bannerFlags = dirtyFlags & 0x7610L;
                if (bannerFlags != 0x0L) {
                    final LiveData bannerTextData;
                    final LiveData bannerActionData;
                    final LiveData bannerEnabledData;
                    if (state != null) {
                        bannerTextData = state.getBannerText();
                        bannerActionData = state.getBannerAction();
                        bannerEnabledData = state.getBannerEnabled();
                    }
                    else {
                        bannerTextData = null;
                        bannerActionData = null;
                        bannerEnabledData = null;
                    }
                    this.updateLiveDataRegistration(9, bannerTextData);
                    this.updateLiveDataRegistration(10, bannerActionData);
                    this.updateLiveDataRegistration(12, bannerEnabledData);
                    bannerText = ((bannerTextData != null) ? ((String)bannerTextData.getValue()) : null);
                    bannerAction = ((bannerActionData != null) ? ((String)bannerActionData.getValue()) : null);
                    bannerEnabled = safeUnbox((bannerEnabledData != null) ? ((Boolean)bannerEnabledData.getValue()) : null);
                    bannerDisabled = !bannerEnabled;
                    if (bannerFlags != 0x0L) {
                        // A disabled banner sets 0x40000 so the banner colour LiveData is read
                        // further down; an enabled banner leaves it unread and unregistered, and
                        // the thumbnail then uses a resource colour instead.
                        if (bannerDisabled) {
                            dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                    // When the banner text, enabled state, view model or full invalidation is
                    // flagged, a disabled banner adds bits 0x100000000 and 0x1000000 (both inside
                    // 0x1101000000), which make the empty-text checks further down run.
                    if ((dirtyFlags & 0x7200L) != 0x0L) {
                        if (bannerDisabled) {
                            dirtyFlags |= 0x1101000000L;
                        }
                        else {
                            dirtyFlags |= 0x880000000L;
                        }
                    }
                }
                else {
                    bannerAction = null;
                    bannerEnabled = false;
                    bannerText = null;
                    bannerDisabled = false;
                }
            }
            else {
                noticeHidden = false;
                bannerAction = null;
                bannerEnabled = false;
                bannerText = null;
                tagline = null;
                bannerDisabled = false;
                noticeColor = null;
                vendorName = null;
                bannerTitle = null;
                loading = false;
                contentVisibility = 0;
                countVisibility = 0;
                noticeTitle = null;
                state = null;
            }
            // The covid layer LiveData comes from the view model itself rather than from the
            // state, so it is handled outside the state block and does not need a non-null state.
            final long covidLayerFlags = dirtyFlags & 0x6002L;
            if (covidLayerFlags != 0x0L) {
                final LiveData covidLayerData;
                if (viewModel != null) {
                    covidLayerData = viewModel.getCovidLayerState();
                }
                else {
                    covidLayerData = null;
                }
                this.updateLiveDataRegistration(1, covidLayerData);
                final boolean covidLayerShown = safeUnbox((covidLayerData != null) ? ((Boolean)covidLayerData.getValue()) : null);
                if (covidLayerFlags != 0x0L) {
                    if (covidLayerShown) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // infoLayout is VISIBLE when the covid layer value is true and GONE when it is
                // false or null.
                if (covidLayerShown) {
                    infoVisibility = 0;
                }
                else {
                    infoVisibility = 8;
                }
            }
            else {
                infoVisibility = 0;
            }
        }
        else {
            // No low bit is set, so every value takes a default here and none of the view writes
            // below run, since each is guarded by a low-bit mask; only the included binding is
            // still executed.
            noticeHidden = false;
            infoVisibility = 0;
            vendorName = null;
            bannerAction = null;
            bannerTitle = null;
            bannerDisabled = false;
            loading = false;
            bannerEnabled = false;
            bannerText = null;
            countVisibility = 0;
            noticeTitle = null;
            contentVisibility = 0;
            tagline = null;
            noticeColor = null;
            state = null;
        }
        final int titleColor;
        // The ColorRes constant is passed to the highlighter as it is, not resolved to a colour
        // through getColorFromResource the way the thumbnail's fallback colour is.
        if ((dirtyFlags & 0x6900L) != 0x0L) {
            titleColor = ColorRes.placeholderColor;
        }
        else {
            titleColor = 0;
        }
        boolean noticeMessageEmpty;
        String noticeMessage;
        // Entered only after a hidden notice set 0x110000 above, so the body is read and
        // registered in slot 2 just while it can be shown.
        if ((dirtyFlags & 0x110000L) != 0x0L) {
            final LiveData noticeMessageData;
            if (state != null) {
                noticeMessageData = state.getNoticeBody();
            }
            else {
                noticeMessageData = null;
            }
            this.updateLiveDataRegistration(2, noticeMessageData);
            noticeMessage = ((noticeMessageData != null) ? ((String)noticeMessageData.getValue()) : null);
            if ((dirtyFlags & 0x100000L) != 0x0L) {
                noticeMessageEmpty = TextUtils.isEmpty(noticeMessage);
            }
            else {
                noticeMessageEmpty = false;
            }
        }
        else {
            noticeMessage = null;
            noticeMessageEmpty = false;
        }
        final Integer bannerColor;
        // Set only for a disabled banner; otherwise bannerColor stays null and slot 4 is not
        // re-registered on this pass.
        if ((dirtyFlags & 0x40000L) != 0x0L) {
            final LiveData bannerColorData;
            if (state != null) {
                bannerColorData = state.getBannerColor();
            }
            else {
                bannerColorData = null;
            }
            this.updateLiveDataRegistration(4, bannerColorData);
            bannerColor = ((bannerColorData != null) ? ((Integer)bannerColorData.getValue()) : null);
        }
        else {
            bannerColor = null;
        }
        boolean hasBannerText;
        boolean bannerTextEmpty;
        // bannerText is tested only for a disabled banner, and hasBannerText is simply the
        // negation of the empty test.
        if ((dirtyFlags & 0x101000000L) != 0x0L) {
            bannerTextEmpty = TextUtils.isEmpty(bannerText);
            if ((dirtyFlags & 0x1000000L) != 0x0L) {
                hasBannerText = !bannerTextEmpty;
            }
            else {
                hasBannerText = false;
            }
        }
        else {
            bannerTextEmpty = false;
            hasBannerText = false;
        }
        final String timeText;
        if ((dirtyFlags & 0x7200L) != 0x0L) {
            // A disabled banner shows its own text in timeView; an enabled banner gets an empty
            // string there.
            timeText = bannerDisabled ? bannerText : "";
        }
        else {
            timeText = null;
        }
        final long noticeFlags = dirtyFlags & 0x6084L;
        final int badgeVisibility;
        // A shown notice puts an empty string in nameView and makes the badge GONE. A hidden
        // notice puts the body in nameView, and the badge is VISIBLE only if that body is null or
        // empty; for example, showNotice false with an empty body gives badgeVisibility 0.
        if (noticeFlags != 0x0L) {
            if (!noticeHidden) {
                noticeMessage = "";
            }
            if (!noticeHidden) {
                noticeMessageEmpty = false;
            }
            if (noticeFlags != 0x0L) {
                if (noticeMessageEmpty) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            if (noticeMessageEmpty) {
                badgeVisibility = 0;
            }
            else {
                badgeVisibility = 8;
            }
        }
        else {
            badgeVisibility = 0;
            noticeMessage = null;
        }
        final Integer thumbnailColor;
        // Both branches key off bannerDisabled from above, so an enabled banner always gets the
        // colour resolved from ColorRes.bannerColor against the thumbnail view.
        if ((dirtyFlags & 0x7610L) != 0x0L) {
            final int colorValue;
            if (bannerDisabled) {
                // Unboxes bannerColor with safeUnbox; a null colour from the state becomes 0
                // when the banner is disabled.
                colorValue = safeUnbox(bannerColor);
            }
            else {
                colorValue = getColorFromResource(this.thumbnail, ColorRes.bannerColor);
            }
            thumbnailColor = colorValue;
        }
        else {
            thumbnailColor = null;
        }
        final long bannerTextFlags = dirtyFlags & 0x7200L;
        final int timeVisibility;
        final int avatarImageVisibility;
        // For an enabled banner both text flags are forced to false, which hides timeView and
        // avatarImage. For a disabled banner, timeView is VISIBLE when the text is non-empty and
        // avatarImage when it is empty, so exactly one of the two shows.
        if (bannerTextFlags != 0x0L) {
            if (!bannerDisabled) {
                hasBannerText = false;
            }
            if (!bannerDisabled) {
                bannerTextEmpty = false;
            }
            if (bannerTextFlags != 0x0L) {
                if (hasBannerText) {
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x7200L) != 0x0L) {
                if (bannerTextEmpty) {
                    dirtyFlags |= 0x4000000000L;
                }
                else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            timeVisibility = hasBannerText ? 0 : 8;
            avatarImageVisibility = bannerTextEmpty ? 0 : 8;
        }
        else {
            timeVisibility = 0;
            avatarImageVisibility = 0;
        }
        // Loading drives these views together: the content views share contentVisibility,
        // countView uses countVisibility, and four views go through VisibilityAdapters.setViewGone
        // with the negated loading flag.
        if ((dirtyFlags & 0x6040L) != 0x0L) {
            this.contentLayout.setVisibility(contentVisibility);
            this.titleView.setVisibility(contentVisibility);
            this.subtitleView.setVisibility(contentVisibility);
            this.countView.setVisibility(countVisibility);
            VisibilityAdapters.setViewGone(this.avatarImage, !loading);
            VisibilityAdapters.setViewGone(this.nameView, !loading);
            VisibilityAdapters.setViewGone(this.badgeImage, !loading);
            this.thumbnail.setVisibility(contentVisibility);
            VisibilityAdapters.setViewGone(this.avatar, !loading);
        }
        // 0x4000 comes only from invalidateAll, so the listeners are attached on a full
        // invalidation and not on ordinary value changes.
        if ((0x4000L & dirtyFlags) != 0x0L) {
            this.titleText.setOnClickListener(this.closeClickListener);
            this.logoImage.setOnClickListener(this.sendClickListener);
        }
        if ((dirtyFlags & 0x6900L) != 0x0L) {
            TextBindingAdaptersKt.setCoupleNamesHighlighted(this.titleView, noticeTitle, bannerTitle, titleColor);
        }
        if ((0x6020L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, vendorName);
        }
        if ((0x6002L & dirtyFlags) != 0x0L) {
            this.infoLayout.setVisibility(infoVisibility);
        }
        // The included binding receives the view model whenever a new one is bound or everything
        // is invalidated, including null.
        if ((0x6000L & dirtyFlags) != 0x0L) {
            this.pendingMessagesView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7200L) != 0x0L) {
            TextViewBindingAdapter.setText(this.timeView, timeText);
            this.timeView.setVisibility(timeVisibility);
            this.avatarImage.setVisibility(avatarImageVisibility);
        }
        if ((dirtyFlags & 0x6084L) != 0x0L) {
            TextViewBindingAdapter.setText(this.nameView, noticeMessage);
            this.badgeImage.setVisibility(badgeVisibility);
        }
        // The tint mask 0x7010 lies wholly inside 0x7610, so thumbnailColor has always been
        // computed when this runs.
        if ((0x7010L & dirtyFlags) != 0x0L) {
            ViewCompat.setBackgroundTintList(this.thumbnail, Converters.convertColorToColorStateList(thumbnailColor));
        }
        if ((dirtyFlags & 0x7610L) != 0x0L) {
            // The loader receives the same colour used for the tint, together with the banner
            // action, the enabled state and the banner text.
            ImageBindingAdapter.loadAvatarOrDefault(this.thumbnail, bannerAction, null, viewModel, thumbnailColor, bannerEnabled, bannerText);
        }
        if ((0x6008L & dirtyFlags) != 0x0L) {
            ViewCompat.setBackgroundTintList(this.avatar, Converters.convertColorToColorStateList(noticeColor));
        }
        // The avatar's tint and loader both take noticeColor, and 0x6009 covers both of its
        // inputs, tagline and noticeColor.
        if ((dirtyFlags & 0x6009L) != 0x0L) {
            ImageBindingAdapter.loadAvatarOrUrl(this.avatar, tagline, null, viewModel, Boolean.FALSE, noticeColor);
        }
        // Runs on every call, after this binding's own view writes, so the included layout's
        // pending changes are applied at the same time.
        executeBindingsOn(this.pendingMessagesView);
    }

    /**
     * Callback id 1 calls markCovidShown and id 2 calls openCovidHelp; any other id, or a null
     * view model, does nothing.
     */
    @Override
    public final void onCallbackClick(final int n, final View view) {
        if (n == 1) {
            final HomeScreenViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                return;
            }
            viewModel.markCovidShown();
        }
        else if (n == 2) {
            final HomeScreenViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                return;
            }
            viewModel2.openCovidHelp();
        }
    }

    /**
     * Checks this binding's flags under the lock first, then asks the included binding outside the
     * lock; either one having pending work yields true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.pendingMessagesView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x4000 instead of ORing, then invalidates the included binding as
     * well before requesting a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16384L;
        }
        this.pendingMessagesView.invalidateAll();
        this.requestRebind();
    }

    /**
     * n is the slot given to updateLiveDataRegistration, and each case calls a handler that sets
     * bit 1<<n. For example, slot 6, the loading LiveData, goes to onIsEnabledChanged and sets
     * 0x40. A true result means a rebind is needed; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        switch (n) {
            default: {
                b = false;
                break;
            }
            case 12: {
                b = this.onIsVisibleChanged((MutableLiveData<Boolean>)o, n2);
                break;
            }
            case 11: {
                b = this.onLabelChanged((MutableLiveData<String>)o, n2);
                break;
            }
            case 10: {
                b = this.onNoteChanged((MutableLiveData<String>)o, n2);
                break;
            }
            case 9: {
                b = this.onSubtitleChanged((MutableLiveData<String>)o, n2);
                break;
            }
            case 8: {
                b = this.onTimeChanged((MutableLiveData<String>)o, n2);
                break;
            }
            case 7: {
                b = this.onIsOnlineChanged((MutableLiveData<Boolean>)o, n2);
                break;
            }
            case 6: {
                b = this.onIsEnabledChanged((OptionalLiveData<Boolean>)o, n2);
                break;
            }
            case 5: {
                b = this.onAvatarUrlChanged((MutableLiveData<String>)o, n2);
                break;
            }
            case 4: {
                b = this.onCountChanged((MutableLiveData<Integer>)o, n2);
                break;
            }
            case 3: {
                b = this.onBadgeCountChanged((MutableLiveData<Integer>)o, n2);
                break;
            }
            case 2: {
                b = this.onNameChanged((MutableLiveData<String>)o, n2);
                break;
            }
            case 1: {
                b = this.onIsLoadingChanged((MutableLiveData<Boolean>)o, n2);
                break;
            }
            case 0: {
                b = this.onTitleChanged((MutableLiveData<String>)o, n2);
                break;
            }
        }
        return b;
    }

    /**
     * Slot 1, the covid layer LiveData. Like every handler here, it marks its bit only for
     * BindingVariables._all, which stands for a change of the whole value; any other property id
     * is ignored and returns false.
     */
    public final boolean onIsLoadingChanged(final MutableLiveData<Boolean> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, the loading LiveData, cast to OptionalLiveData; this is the bit that drives the
     * loading visibilities.
     */
    public final boolean onIsEnabledChanged(final OptionalLiveData<Boolean> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0, the tagline LiveData that feeds the avatar image.
     */
    public final boolean onTitleChanged(final MutableLiveData<String> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, the banner colour LiveData, which is registered only while the banner is disabled.
     */
    public final boolean onCountChanged(final MutableLiveData<Integer> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12, the banner enabled LiveData; its bit re-runs the banner text, colour and thumbnail
     * blocks.
     */
    public final boolean onIsVisibleChanged(final MutableLiveData<Boolean> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9, the banner text LiveData.
     */
    public final boolean onSubtitleChanged(final MutableLiveData<String> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10, the banner action LiveData passed to the thumbnail loader.
     */
    public final boolean onNoteChanged(final MutableLiveData<String> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11, the banner title LiveData that feeds the highlighted title.
     */
    public final boolean onLabelChanged(final MutableLiveData<String> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, the notice colour LiveData used for the avatar tint.
     */
    public final boolean onBadgeCountChanged(final MutableLiveData<Integer> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, the show-notice LiveData that selects between notice body and empty text.
     */
    public final boolean onIsOnlineChanged(final MutableLiveData<Boolean> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, the notice body LiveData, which is registered only while the notice is hidden.
     */
    public final boolean onNameChanged(final MutableLiveData<String> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, the notice title LiveData that feeds the highlighted title.
     */
    public final boolean onTimeChanged(final MutableLiveData<String> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5, the vendor name LiveData shown in subtitleView.
     */
    public final boolean onAvatarUrlChanged(final MutableLiveData<String> referent, final int n) {
        if (n == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the owner so that the included binding observes its LiveData under the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.pendingMessagesView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only BindingVariables.viewModel and returns false for any other id without changing
     * anything; the cast throws if o is neither null nor a HomeScreenViewModel.
     */
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = false;
        if (BindingVariables.viewModel == n) {
            this.bindViewModel((HomeScreenViewModel)o);
            b = true;
        }
        return b;
    }
}
