/*
 * Gives typed access to a summary block with a ConstraintLayout root, made of row layouts with
 * label and value text views. There is no inflate method, so callers must inflate the layout
 * themselves, or include it in a larger one, and pass its root to bind. bind requires all 13
 * children. It checks them in a fixed order and throws, naming the first one it cannot find. Only
 * after every lookup succeeds does it cast the root and build the binding.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SummaryInfoBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final LinearLayout firstLayout;

	@NonNull
	public final TextView firstLabel;

	@NonNull
	public final TextView firstValue;

	@NonNull
	public final LinearLayout secondLayout;

	@NonNull
	public final TextView secondLabel;

	@NonNull
	public final TextView secondValue;

	@NonNull
	public final TextView thirdLabel;

	@NonNull
	public final LinearLayout thirdLayout;

	@NonNull
	public final TextView fourthLabel;

	@NonNull
	public final TextView fourthValue;

	@NonNull
	public final LinearLayout fifthLayout;

	@NonNull
	public final TextView fifthLabel;

	@NonNull
	public final TextView fifthValue;

	/**
	 * Stores the views as given; null is not rejected here, so a direct call bypasses the checks
	 * bind performs.
	 */
	public SummaryInfoBinding(@NonNull final ConstraintLayout root,
			@NonNull final LinearLayout firstLayout, @NonNull final TextView firstLabel,
			@NonNull final TextView firstValue, @NonNull final LinearLayout secondLayout,
			@NonNull final TextView secondLabel, @NonNull final TextView secondValue,
			@NonNull final TextView thirdLabel, @NonNull final LinearLayout thirdLayout,
			@NonNull final TextView fourthLabel, @NonNull final TextView fourthValue,
			@NonNull final LinearLayout fifthLayout, @NonNull final TextView fifthLabel,
			@NonNull final TextView fifthValue) {
		this.root = root;
		this.firstLayout = firstLayout;
		this.firstLabel = firstLabel;
		this.firstValue = firstValue;
		this.secondLayout = secondLayout;
		this.secondLabel = secondLabel;
		this.secondValue = secondValue;
		this.thirdLabel = thirdLabel;
		this.thirdLayout = thirdLayout;
		this.fourthLabel = fourthLabel;
		this.fourthValue = fourthValue;
		this.fifthLayout = fifthLayout;
		this.fifthLabel = fifthLabel;
		this.fifthValue = fifthValue;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	/**
	 * rootView must be the summary block's own root, because its children are searched beneath it
	 * and it is cast to ConstraintLayout. Passing an outer container would make the final cast
	 * fail if that container is a different type.
	 */
	@NonNull
	public static SummaryInfoBinding bind(@NonNull final View rootView) {
		// Tracks the id being looked up so that, after a break, the error message can name the
		// missing view.
		int id;
		// Each step assigns id, looks the view up and breaks out on null. For example, if
		// summarySecondLabel and summaryFifthValue are both absent, the loop stops at the second
		// label and only that id is reported.
		missingId: {
			id = ViewIds.summaryFirstLayout;
			final LinearLayout firstLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (firstLayout == null) {
				break missingId;
			}

			id = ViewIds.summaryFirstLabel;
			final TextView firstLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (firstLabel == null) {
				break missingId;
			}

			id = ViewIds.summaryFirstValue;
			final TextView firstValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (firstValue == null) {
				break missingId;
			}

			id = ViewIds.summarySecondLayout;
			final LinearLayout secondLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (secondLayout == null) {
				break missingId;
			}

			id = ViewIds.summarySecondLabel;
			final TextView secondLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (secondLabel == null) {
				break missingId;
			}

			id = ViewIds.summarySecondValue;
			final TextView secondValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (secondValue == null) {
				break missingId;
			}

			// The third row's label is checked before its layout, unlike the other rows. When both
			// are missing, the label's id is the one reported.
			id = ViewIds.summaryThirdLabel;
			final TextView thirdLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (thirdLabel == null) {
				break missingId;
			}

			id = ViewIds.summaryThirdLayout;
			final LinearLayout thirdLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (thirdLayout == null) {
				break missingId;
			}

			id = ViewIds.summaryFourthLabel;
			final TextView fourthLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (fourthLabel == null) {
				break missingId;
			}

			id = ViewIds.summaryFourthValue;
			final TextView fourthValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (fourthValue == null) {
				break missingId;
			}

			id = ViewIds.summaryFifthLayout;
			final LinearLayout fifthLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (fifthLayout == null) {
				break missingId;
			}

			id = ViewIds.summaryFifthLabel;
			final TextView fifthLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (fifthLabel == null) {
				break missingId;
			}

			// The last lookup; passing it means every required child exists, so the constructor
			// call below receives no null view.
			id = ViewIds.summaryFifthValue;
			final TextView fifthValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (fifthValue == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the root is not a ConstraintLayout, even
			// though all children were found.
			return new SummaryInfoBinding(((ConstraintLayout) rootView), firstLayout, firstLabel,
					firstValue, secondLayout, secondLabel, secondValue, thirdLabel, thirdLayout,
					fourthLabel, fourthValue, fifthLayout, fifthLabel, fifthValue);
		}
		// getResourceName converts the missing id into its package:type/entry form for the
		// exception text; an id unknown to the resources would throw Resources.NotFoundException
		// instead.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
