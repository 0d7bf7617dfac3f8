/*
 * Holds typed references to every child a form screen needs: text fields, dropdowns, avatars,
 * labels, toolbar and app bar, a scroll container, and the error and loading views. Callers can
 * then reach them without repeated id lookups. inflate builds the layout under an optional parent
 * and passes its root to bind. bind looks up 25 children by id, one after another, and stops at
 * the first that is absent, throwing an exception that names that id. Only when every lookup
 * succeeds does bind call the constructor, so a binding it returns never holds a null view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.wellavik.planner.ui.views.avatar.AvatarView;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

/**
 * Implements ViewBinding, so generic screen code can ask for getRoot without knowing the concrete
 * layout type.
 */
public final class FormScreenBinding implements ViewBinding {
	/**
	 * The CoordinatorLayout that bind receives as rootView; it is not looked up by id, because
	 * findChildViewById searches only beneath the root.
	 */
	@NonNull
	public final CoordinatorLayout root;

	@NonNull
	public final GPEditText nameField;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final LinearLayout contentLayout;

	@NonNull
	public final NestedScrollView scrollView;

	/**
	 * Typed as ConnectionErrorView rather than View, so bind's cast fails if the layout puts a
	 * different class under this id.
	 */
	@NonNull
	public final ConnectionErrorView errorView;

	@NonNull
	public final GPEditText firstField;

	@NonNull
	public final GPEditText secondField;

	@NonNull
	public final CorporateLoadingView loadingView;

	@NonNull
	public final TextView headerLabel;

	@NonNull
	public final GPEditText thirdField;

	@NonNull
	public final AvatarView ownerAvatar;

	@NonNull
	public final GPEditText fourthField;

	@NonNull
	public final TextView sectionLabel;

	@NonNull
	public final GPDropDown categoryDropDown;

	@NonNull
	public final MaterialToolbar toolbar;

	@NonNull
	public final AvatarView partnerAvatar;

	@NonNull
	public final GPEditText fifthField;

	@NonNull
	public final GPEditText sixthField;

	@NonNull
	public final GPDropDown regionDropDown;

	@NonNull
	public final GPEditText seventhField;

	@NonNull
	public final GPDropDown firstDropDown;

	@NonNull
	public final GPDropDown secondDropDown;

	@NonNull
	public final GPDropDown thirdDropDown;

	@NonNull
	public final GPDropDown fourthDropDown;

	public FormScreenBinding(@NonNull final CoordinatorLayout root,
			@NonNull final GPEditText nameField, @NonNull final AppBarLayout appBar,
			@NonNull final TextView titleView, @NonNull final LinearLayout contentLayout,
			@NonNull final NestedScrollView scrollView, @NonNull final ConnectionErrorView errorView,
			@NonNull final GPEditText firstField, @NonNull final GPEditText secondField,
			@NonNull final CorporateLoadingView loadingView, @NonNull final TextView headerLabel,
			@NonNull final GPEditText thirdField, @NonNull final AvatarView ownerAvatar,
			@NonNull final GPEditText fourthField, @NonNull final TextView sectionLabel,
			@NonNull final GPDropDown categoryDropDown, @NonNull final MaterialToolbar toolbar,
			@NonNull final AvatarView partnerAvatar, @NonNull final GPEditText fifthField,
			@NonNull final GPEditText sixthField, @NonNull final GPDropDown regionDropDown,
			@NonNull final GPEditText seventhField,
			@NonNull final GPDropDown firstDropDown,
			@NonNull final GPDropDown secondDropDown,
			@NonNull final GPDropDown thirdDropDown,
			@NonNull final GPDropDown fourthDropDown) {
		this.root = root;
		this.nameField = nameField;
		this.appBar = appBar;
		this.titleView = titleView;
		this.contentLayout = contentLayout;
		this.scrollView = scrollView;
		this.errorView = errorView;
		this.firstField = firstField;
		this.secondField = secondField;
		this.loadingView = loadingView;
		this.headerLabel = headerLabel;
		this.thirdField = thirdField;
		this.ownerAvatar = ownerAvatar;
		this.fourthField = fourthField;
		this.sectionLabel = sectionLabel;
		this.categoryDropDown = categoryDropDown;
		this.toolbar = toolbar;
		this.partnerAvatar = partnerAvatar;
		this.fifthField = fifthField;
		this.sixthField = sixthField;
		this.regionDropDown = regionDropDown;
		this.seventhField = seventhField;
		this.firstDropDown = firstDropDown;
		this.secondDropDown = secondDropDown;
		this.thirdDropDown = thirdDropDown;
		this.fourthDropDown = fourthDropDown;
	}

	@NonNull
	@Override
	public CoordinatorLayout getRoot() {
		return root;
	}

	/**
	 * parent is passed to the inflater only to build correct layout params, since attachToRoot is
	 * false. The view is added by hand when attachToParent is true, which then requires parent to
	 * be non-null.
	 */
	@NonNull
	public static FormScreenBinding inflate(@NonNull final LayoutInflater inflater,
			final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(LayoutIds.formScreen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any addView, so a missing child still throws but leaves the view already
		// attached to parent.
		return bind(root);
	}

	@NonNull
	public static FormScreenBinding bind(@NonNull final View rootView) {
		// Holds the id of the lookup in progress; after a break out of the block, it is the first
		// id found missing and feeds the error message below.
		int id;
		// Each step sets id, casts the lookup result and breaks to the error path on null.
		// Reordering steps changes which id is reported when several are missing. For example,
		// with nameField and toolbar both absent, nameField is checked first and named.
		missingId: {
			id = ViewIds.nameField;
			// The cast throws ClassCastException rather than the missing-view error when the
			// layout has a view of another class under this id; null passes through the cast and
			// reaches the null check.
			final GPEditText nameField = ((GPEditText) ViewBindings.findChildViewById(rootView, id));
			if (nameField == null) {
				break missingId;
			}

			id = ViewIds.appBar;
			final AppBarLayout appBar = ((AppBarLayout) ViewBindings.findChildViewById(rootView, id));
			if (appBar == null) {
				break missingId;
			}

			id = ViewIds.formTitle;
			final TextView titleView = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (titleView == null) {
				break missingId;
			}

			id = ViewIds.formContent;
			final LinearLayout contentLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (contentLayout == null) {
				break missingId;
			}

			id = ViewIds.scrollView;
			final NestedScrollView scrollView = ((NestedScrollView) ViewBindings.
					findChildViewById(rootView, id));
			if (scrollView == null) {
				break missingId;
			}

			// The three custom view classes checked here and just below are found like the
			// framework views; only the cast tells them apart, so their layout entries must use
			// exactly these classes or a subclass.
			id = ViewIds.errorView;
			final ConnectionErrorView errorView = ((ConnectionErrorView) ViewBindings.
					findChildViewById(rootView, id));
			if (errorView == null) {
				break missingId;
			}

			id = ViewIds.firstField;
			final GPEditText firstField = ((GPEditText) ViewBindings.
					findChildViewById(rootView, id));
			if (firstField == null) {
				break missingId;
			}

			id = ViewIds.secondField;
			final GPEditText secondField = ((GPEditText) ViewBindings.
					findChildViewById(rootView, id));
			if (secondField == null) {
				break missingId;
			}

			id = ViewIds.loadingView;
			final CorporateLoadingView loadingView = ((CorporateLoadingView) ViewBindings.
					findChildViewById(rootView, id));
			if (loadingView == null) {
				break missingId;
			}

			id = ViewIds.headerLabel;
			final TextView headerLabel = ((TextView) ViewBindings.
					findChildViewById(rootView, id));
			if (headerLabel == null) {
				break missingId;
			}

			id = ViewIds.thirdField;
			final GPEditText thirdField = ((GPEditText) ViewBindings.
					findChildViewById(rootView, id));
			if (thirdField == null) {
				break missingId;
			}

			id = ViewIds.ownerAvatar;
			final AvatarView ownerAvatar = ((AvatarView) ViewBindings.
					findChildViewById(rootView, id));
			if (ownerAvatar == null) {
				break missingId;
			}

			id = ViewIds.fourthField;
			final GPEditText fourthField = ((GPEditText) ViewBindings.
					findChildViewById(rootView, id));
			if (fourthField == null) {
				break missingId;
			}

			id = ViewIds.sectionLabel;
			final TextView sectionLabel = ((TextView) ViewBindings.
					findChildViewById(rootView, id));
			if (sectionLabel == null) {
				break missingId;
			}

			// Dropdowns and text fields alternate in this sequence; each must still be present,
			// since bind has no optional children.
			id = ViewIds.categoryDropDown;
			final GPDropDown categoryDropDown = ((GPDropDown) ViewBindings.
					findChildViewById(rootView, id));
			if (categoryDropDown == null) {
				break missingId;
			}

			id = ViewIds.toolbar;
			final MaterialToolbar toolbar = ((MaterialToolbar) ViewBindings.
					findChildViewById(rootView, id));
			if (toolbar == null) {
				break missingId;
			}

			id = ViewIds.partnerAvatar;
			final AvatarView partnerAvatar = ((AvatarView) ViewBindings.
					findChildViewById(rootView, id));
			if (partnerAvatar == null) {
				break missingId;
			}

			id = ViewIds.fifthField;
			final GPEditText fifthField = ((GPEditText) ViewBindings.
					findChildViewById(rootView, id));
			if (fifthField == null) {
				break missingId;
			}

			id = ViewIds.sixthField;
			final GPEditText sixthField = ((GPEditText) ViewBindings.
					findChildViewById(rootView, id));
			if (sixthField == null) {
				break missingId;
			}

			id = ViewIds.regionDropDown;
			final GPDropDown regionDropDown = ((GPDropDown) ViewBindings.
					findChildViewById(rootView, id));
			if (regionDropDown == null) {
				break missingId;
			}

			id = ViewIds.seventhField;
			final GPEditText seventhField = ((GPEditText) ViewBindings.
					findChildViewById(rootView, id));
			if (seventhField == null) {
				break missingId;
			}

			// The last four lookups are all GPDropDown, and their order here matches the
			// constructor's trailing parameters, so a swap in one place without the other would
			// bind the wrong views.
			id = ViewIds.firstDropDown;
			final GPDropDown firstDropDown = ((GPDropDown) ViewBindings.
					findChildViewById(rootView, id));
			if (firstDropDown == null) {
				break missingId;
			}

			id = ViewIds.secondDropDown;
			final GPDropDown secondDropDown = ((GPDropDown) ViewBindings.
					findChildViewById(rootView, id));
			if (secondDropDown == null) {
				break missingId;
			}

			id = ViewIds.thirdDropDown;
			final GPDropDown thirdDropDown = ((GPDropDown) ViewBindings.
					findChildViewById(rootView, id));
			if (thirdDropDown == null) {
				break missingId;
			}

			id = ViewIds.fourthDropDown;
			final GPDropDown fourthDropDown = ((GPDropDown) ViewBindings.
					findChildViewById(rootView, id));
			if (fourthDropDown == null) {
				break missingId;
			}

			// Arguments follow the constructor's parameter order, not the lookup order. The root
			// is cast last and must be a CoordinatorLayout, or a ClassCastException follows after
			// every lookup has passed.
			return new FormScreenBinding(((CoordinatorLayout) rootView), nameField, appBar,
					titleView, contentLayout, scrollView, errorView, firstField, secondField,
					loadingView, headerLabel, thirdField, ownerAvatar, fourthField, sectionLabel,
					categoryDropDown, toolbar, partnerAvatar, fifthField, sixthField,
					regionDropDown, seventhField, firstDropDown, secondDropDown, thirdDropDown,
					fourthDropDown);
		}
		// Reached only by a break, so id is a real layout id that was not found; getResourceName
		// turns it into the package:type/entry name shown in the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
