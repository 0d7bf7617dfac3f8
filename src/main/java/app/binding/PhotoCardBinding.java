/*
 * Drives a photo card from a HomeScreenViewModel using a bitmask of pending changes. setViewModel,
 * the LiveData change handlers and invalidateAll each set a bit in dirtyFlags and request a
 * rebind. executeBindings then takes and clears the mask under the lock and reads only the state
 * values whose bits are set. It re-registers those LiveData objects so their later changes come
 * back through onFieldChange, and it updates just the affected views. Clicks on the photo and the
 * cover image reach onCallbackClick through two ClickHandler instances.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import homescreen2.HomeScreenState;
import homescreen2.HomeScreenViewModel;
import listeners.ClickHandler;
import app.listevents.OptionalLiveData;
import app.ui.helpers.ImageBindingAdapter;
import app.ui.helpers.VisibilityAdapters;

public class PhotoCardBinding extends ListCardBinding implements ClickHandler.ClickListener
{
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    public final TextView captionText;
    public final View.OnClickListener firstClickListener;
    @NonNull
    public final ImageView photoImage;
    public final View.OnClickListener secondClickListener;
    @NonNull
    public final ConstraintLayout rootLayout;
    
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    
    /**
     * Bits: 0x1 description, 0x2 cta label, 0x4 loading, 0x8 show notice, 0x10 notice, 0x20 notice
     * color, 0x40 view model, 0x80 full rebind. 0x100 and 0x200 are set only inside
     * executeBindings and record which way the notice branch went. The field starts as all ones
     * and is reset to 0x80 by invalidateAll at the end of the constructor.
     */
    public long dirtyFlags = -1L;
    
    static {
        // mapBindings places these two ID-only views at slots 5 and 6 of the seven-slot array that
        // the constructor unpacks. The other slots are filled from the layout's binding tags.
        viewsWithIds.put(app.res.ViewIds.detailsLayout, 5);
        viewsWithIds.put(app.res.ViewIds.recyclerView, 6);
    }
    
    public PhotoCardBinding(final androidx.databinding.DataBindingComponent component, @NonNull final View view) {
        this(component, view, mapBindings(component, view, 7, includes, viewsWithIds));
    }
    
    private boolean onLoadingChanged(final OptionalLiveData<Boolean> liveData, final int fieldId) {
        // Only a whole-value change (_all) marks the field dirty, and any other fieldId is
        // ignored. Returning true tells ViewDataBinding to schedule a rebind.
        if (fieldId == app.gesture.BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onNoticeColorChanged(final MutableLiveData<Integer> liveData, final int fieldId) {
        if (fieldId == app.gesture.BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onShowNoticeChanged(final MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == app.gesture.BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onCtaLabelChanged(final MutableLiveData<String> liveData, final int fieldId) {
        if (fieldId == app.gesture.BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onNoticeChanged(final MutableLiveData<String> liveData, final int fieldId) {
        if (fieldId == app.gesture.BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole mask with 0x80, which every mask in executeBindings includes. The
            // next pass therefore refreshes all views and reattaches the click listeners.
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // description, 1 cta label, 2 loading, 3 show notice, 4 notice, 5 notice color. Any other
        // slot reports no change.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 5: {
                return this.onNoticeColorChanged((MutableLiveData)o, fieldId);
            }
            case 4: {
                return this.onNoticeChanged((MutableLiveData)o, fieldId);
            }
            case 3: {
                return this.onShowNoticeChanged((MutableLiveData)o, fieldId);
            }
            case 2: {
                return this.onLoadingChanged((OptionalLiveData)o, fieldId);
            }
            case 1: {
                return this.onCtaLabelChanged((MutableLiveData)o, fieldId);
            }
            case 0: {
                return this.onDescriptionChanged((MutableLiveData)o, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object o) {
        // Only the viewModel variable is accepted, and the cast throws ClassCastException for any
        // other type.
        if (app.gesture.BindingVariables.viewModel != variableId) {
            return false;
        }
        this.setViewModel((HomeScreenViewModel)o);
        return true;
    }
    
    @Override
    public void setViewModel(final HomeScreenViewModel viewModel) {
        // The field is written before the bit is set, so the next executeBindings sees the new
        // model. 0x40 is in every state-backed mask, so all data-driven views refresh.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(app.gesture.BindingVariables.viewModel);
        super.requestRebind();
    }

    public final boolean onDescriptionChanged(final MutableLiveData<String> liveData, final int fieldId) {
        if (fieldId == app.gesture.BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    // Click callback: 1 = photo image, 2 = cover image
    @Override
    public final void onCallbackClick(final int sourceId, final View view) {
        // The model and its state are read when the click happens, not at bind time. Each null
        // check turns a click with no model, state or headline into a no-op, and the headline is
        // never registered for observation.
        if (sourceId == 1) {
            final HomeScreenViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.closeLayer();
            }
        }
        else if (sourceId == 2) {
            final HomeScreenViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                final HomeScreenState state = viewModel2.getState();
                if (state != null) {
                    final LiveData headline = state.getHeadline();
                    if (headline != null) {
                        viewModel2.openUrlAndReset((String)headline.getValue());
                    }
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is taken and cleared inside the lock, so a change that arrives while views
            // update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HomeScreenViewModel viewModel = this.viewModel;
        final long stateMask = dirtyFlags & 0xFFL;
        HomeScreenState state = null;
        String descriptionText = null;
        String noticeText = null;
        Integer noticeColor = null;
        String captionText = null;
        boolean noticePill = false;
        // State is fetched once when any of the low eight bits is set. Each branch below falls
        // back to null values when it is absent.
        if (stateMask != 0L && viewModel != null) {
            state = viewModel.getState();
        }
        // 0xC1 covers a full rebind, a view model change or a description change. Re-registering
        // slot 0 moves the observer to the current description LiveData before its value is read.
        final long descriptionMask = dirtyFlags & 0xC1L;
        if (descriptionMask != 0L) {
            LiveData description = null;
            if (state != null) {
                description = state.getDescription();
            }
            this.updateLiveDataRegistration(0, description);
            if (description != null) {
                descriptionText = (String)description.getValue();
            }
        }
        final long ctaMask = dirtyFlags & 0xE2L;
        String ctaLabelText = null;
        if (ctaMask != 0L) {
            LiveData ctaLabel = null;
            // The cta label and notice color are fetched together under 0xE2, so a change to
            // either one re-reads both and re-runs the image load.
            LiveData noticeColor2 = null;
            if (state != null) {
                ctaLabel = state.getCtaLabel();
                noticeColor2 = state.getNoticeColor();
            }
            this.updateLiveDataRegistration(1, ctaLabel);
            this.updateLiveDataRegistration(5, noticeColor2);
            if (ctaLabel != null) {
                ctaLabelText = (String)ctaLabel.getValue();
            }
            if (noticeColor2 != null) {
                noticeColor = (Integer)noticeColor2.getValue();
            }
        }
        boolean isLoading = false;
        if ((dirtyFlags & 0xC4L) != 0x0L) {
            LiveData loading = null;
            if (state != null) {
                loading = state.getLoading();
            }
            this.updateLiveDataRegistration(2, loading);
            // safeUnbox turns a null Boolean into false, so an unset loading value counts as not
            // loading.
            isLoading = safeUnbox((loading != null) ? ((Boolean)loading.getValue()) : null);
        }
        final long showNoticeMask = dirtyFlags & 0xD8L;
        if (showNoticeMask != 0x0L) {
            LiveData showNotice = null;
            if (state != null) {
                showNotice = state.getShowNotice();
            }
            this.updateLiveDataRegistration(3, showNotice);
            // 0xD8 includes the notice bit, so a notice change also re-reads showNotice. Example:
            // showNotice false or null gives noticePill true and sets 0x200, so the notice is read
            // and becomes the caption. showNotice true sets 0x100, and the caption becomes an
            // empty string.
            noticePill = !safeUnbox((showNotice != null) ? ((Boolean)showNotice.getValue()) : null);
            if (showNoticeMask != 0x0L) {
                if (noticePill) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // The notice is read and re-registered only on the 0x200 path, so slot 4 is left as it was
        // whenever showNotice is true.
        if ((dirtyFlags & 0x200L) != 0x0L) {
            LiveData notice = null;
            if (state != null) {
                notice = state.getNotice();
            }
            this.updateLiveDataRegistration(4, notice);
            if (notice != null) {
                noticeText = (String)notice.getValue();
            }
        }
        final long captionMask = dirtyFlags & 0xD8L;
        if (captionMask != 0x0L) {
            captionText = (noticePill ? noticeText : "");
        }
        if ((dirtyFlags & 0xE0L) != 0x0L) {
            // A null notice color unboxes to 0, which convertColorToDrawable turns into a
            // ColorDrawable of that value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.coverImage, androidx.databinding.adapters.Converters.convertColorToDrawable(safeUnbox(noticeColor)));
        }
        // The listeners never change, so they are attached only on a full rebind, which the
        // constructor triggers.
        if ((dirtyFlags & 0x80L) != 0x0L) {
            this.coverImage.setOnClickListener(this.secondClickListener);
            this.photoImage.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0xC4L) != 0x0L) {
            VisibilityAdapters.setViewGone(this.coverImage, !isLoading);
        }
        if ((dirtyFlags & 0xE2L) != 0x0L) {
            // Passes the cta label string, the view model and the notice color to the image
            // adapter. The label and color are null when state or its LiveData is absent.
            ImageBindingAdapter.loadAvatarOrUrl(this.coverImage, ctaLabelText, null, viewModel, Boolean.FALSE, noticeColor);
        }
        if (captionMask != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, captionText);
        }
        if ((dirtyFlags & 0xC1L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, descriptionText);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public PhotoCardBinding(final androidx.databinding.DataBindingComponent component, final View view, final Object[] bindings) {
        // Passes 6 observed fields to the base, matching slots 0 to 5 in onFieldChange. Array
        // indices map to 0 root, 1 photo, 2 cover, 3 caption, 4 title, 5 details and 6 list.
        super(component, view, 6, (RoundedImageView) bindings[2], (RelativeLayout) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[4]);
        this.coverImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photoImage = (ImageView) bindings[1];
        this.photoImage.setTag(null);
        this.captionText = (TextView) bindings[3];
        this.captionText.setTag(null);
        this.titleText.setTag(null);
        // Setting the root tag lets the library find this binding from its root view.
        // invalidateAll runs last, so the first pass binds everything.
        setRootTag(view);
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }
}
