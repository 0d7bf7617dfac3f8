/*
 * Wraps the action-buttons layout so callers get typed references to its spacer, two GPButton
 * views and title text instead of looking each one up by id. inflate creates the layout and hands
 * its root to bind. bind finds each child in a fixed order and either builds the binding or
 * throws, naming the first id it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class ActionButtonsBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final Space space;

	@NonNull
	public final GPButton firstButton;

	@NonNull
	public final GPButton secondButton;

	@NonNull
	public final TextView titleView;

	public ActionButtonsBinding(@NonNull final ConstraintLayout root, @NonNull final Space space,
			@NonNull final GPButton firstButton, @NonNull final GPButton secondButton,
			@NonNull final TextView titleView) {
		this.root = root;
		this.space = space;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.titleView = titleView;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	/**
	 * Inflates with attachToRoot false, so the parent only supplies layout params, and adds the
	 * view itself when attachToParent is true. That path needs a non-null parent; with false, a
	 * null parent is accepted.
	 */
	@NonNull
	public static ActionButtonsBinding inflate(@NonNull final LayoutInflater inflater,
			final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(LayoutIds.actionButtons, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActionButtonsBinding bind(@NonNull final View rootView) {
		// id is declared outside the labeled block so that after any break it still holds the id
		// whose lookup returned null. The checks run in field order, so if both firstButton and
		// titleView are absent, the message names firstButton.
		int id;
		missingId: {
			id = ViewIds.space;
			final Space space = ((Space) ViewBindings.findChildViewById(rootView, id));
			if (space == null) {
				break missingId;
			}

			id = ViewIds.firstButton;
			final GPButton firstButton = ((GPButton) ViewBindings.findChildViewById(rootView, id));
			if (firstButton == null) {
				break missingId;
			}

			id = ViewIds.secondButton;
			final GPButton secondButton = ((GPButton) ViewBindings.findChildViewById(rootView, id));
			if (secondButton == null) {
				break missingId;
			}

			id = ViewIds.actionButtonsTitle;
			final TextView titleView = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (titleView == null) {
				break missingId;
			}

			// The cast requires the layout's root element to be a ConstraintLayout; any other root
			// fails with ClassCastException even after every child lookup succeeded.
			return new ActionButtonsBinding(((ConstraintLayout) rootView), space, firstButton,
					secondButton, titleView);
		}
		// getResourceName gives the full package:type/entry name for the message; an id the
		// resources do not know would throw Resources.NotFoundException here instead.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
