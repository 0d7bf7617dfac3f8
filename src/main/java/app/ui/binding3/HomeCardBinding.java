/*
 * Binds the home-screen card layout, a FrameLayout root holding header, content, action and footer
 * areas, and gives typed access to their views. One child, the actions area, is not kept as a raw
 * view. bind passes it to ConversationActions.bind and stores that result instead, so it becomes a
 * binding nested inside this one. inflate creates the layout and delegates to bind. bind checks 18
 * children in a fixed order and throws, naming the first id that is missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.wellavik.planner.multi.home.presentation.views.HomeScreenBasicCard;

public final class HomeCardBinding implements ViewBinding {
	@NonNull
	public final FrameLayout root;

	@NonNull
	public final LinearLayout headerLayout;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final TextView subtitleView;

	@NonNull
	public final HomeScreenBasicCard basicCard;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final LinearLayout actionLayout;

	@NonNull
	public final TextView firstLabel;

	@NonNull
	public final TextView secondLabel;

	@NonNull
	public final TextView thirdLabel;

	@NonNull
	public final Group groupView;

	@NonNull
	public final GPLink linkView;

	@NonNull
	public final MaterialCardView cardView;

	/**
	 * Typed as plain View, so any view class under this id is accepted; bind does no cast for it.
	 */
	@NonNull
	public final View dividerView;

	@NonNull
	public final ImageView imageView;

	/**
	 * Holds what ConversationActions.bind returned for the actions-content view, not that view
	 * itself.
	 */
	@NonNull
	public final ConversationActions contentBinding;

	@NonNull
	public final LinearLayout footerLayout;

	@NonNull
	public final TextView footerTitle;

	@NonNull
	public final TextView footerSubtitle;

	/**
	 * Assigns the arguments without checking them; bind is the only caller here that ensures none
	 * is null.
	 */
	public HomeCardBinding(@NonNull final FrameLayout root,
			@NonNull final LinearLayout headerLayout, @NonNull final TextView titleView,
			@NonNull final TextView subtitleView, @NonNull final HomeScreenBasicCard basicCard,
			@NonNull final ConstraintLayout contentLayout, @NonNull final LinearLayout actionLayout,
			@NonNull final TextView firstLabel, @NonNull final TextView secondLabel,
			@NonNull final TextView thirdLabel, @NonNull final Group groupView,
			@NonNull final GPLink linkView, @NonNull final MaterialCardView cardView,
			@NonNull final View dividerView, @NonNull final ImageView imageView,
			@NonNull final ConversationActions contentBinding,
			@NonNull final LinearLayout footerLayout, @NonNull final TextView footerTitle,
			@NonNull final TextView footerSubtitle) {
		this.root = root;
		this.headerLayout = headerLayout;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.basicCard = basicCard;
		this.contentLayout = contentLayout;
		this.actionLayout = actionLayout;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.thirdLabel = thirdLabel;
		this.groupView = groupView;
		this.linkView = linkView;
		this.cardView = cardView;
		this.dividerView = dividerView;
		this.imageView = imageView;
		this.contentBinding = contentBinding;
		this.footerLayout = footerLayout;
		this.footerTitle = footerTitle;
		this.footerSubtitle = footerSubtitle;
	}

	@NonNull
	@Override
	public FrameLayout getRoot() {
		return root;
	}

	/**
	 * With attachToParent true, parent must be non-null because addView is called on it; the
	 * inflater receives parent only for layout params, since attachToRoot is false.
	 */
	@NonNull
	public static HomeCardBinding inflate(@NonNull final LayoutInflater inflater,
			final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(LayoutIds.homeCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HomeCardBinding bind(@NonNull final View rootView) {
		// Updated before every lookup so the error path can report which id stopped the binding.
		int id;
		// Lookups run top to bottom, and the first null breaks out. With both basicCard and
		// footerTitle missing, for example, only basicCard's name reaches the exception.
		missingId: {
			id = ViewIds.headerLayout;
			final LinearLayout headerLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (headerLayout == null) {
				break missingId;
			}

			id = ViewIds.homeCardTitle;
			final TextView titleView = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (titleView == null) {
				break missingId;
			}

			id = ViewIds.homeCardSubtitle;
			final TextView subtitleView = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (subtitleView == null) {
				break missingId;
			}

			id = ViewIds.basicCard;
			final HomeScreenBasicCard basicCard = ((HomeScreenBasicCard) ViewBindings.
					findChildViewById(rootView, id));
			if (basicCard == null) {
				break missingId;
			}

			id = ViewIds.homeCardContent;
			final ConstraintLayout contentLayout = ((ConstraintLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (contentLayout == null) {
				break missingId;
			}

			id = ViewIds.actionLayout;
			final LinearLayout actionLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (actionLayout == null) {
				break missingId;
			}

			id = ViewIds.homeCardFirstLabel;
			final TextView firstLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (firstLabel == null) {
				break missingId;
			}

			id = ViewIds.homeCardSecondLabel;
			final TextView secondLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (secondLabel == null) {
				break missingId;
			}

			id = ViewIds.homeCardThirdLabel;
			final TextView thirdLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (thirdLabel == null) {
				break missingId;
			}

			// A ConstraintLayout Group is looked up and required like any visible child, so
			// removing it from the layout makes bind throw.
			id = ViewIds.groupView;
			final Group groupView = ((Group) ViewBindings.findChildViewById(rootView, id));
			if (groupView == null) {
				break missingId;
			}

			id = ViewIds.linkView;
			final GPLink linkView = ((GPLink) ViewBindings.findChildViewById(rootView, id));
			if (linkView == null) {
				break missingId;
			}

			id = ViewIds.cardView;
			final MaterialCardView cardView = ((MaterialCardView) ViewBindings.
					findChildViewById(rootView, id));
			if (cardView == null) {
				break missingId;
			}

			id = ViewIds.dividerView;
			// No cast here, unlike the other lookups, so only absence can fail this step.
			final View dividerView = ViewBindings.findChildViewById(rootView, id);
			if (dividerView == null) {
				break missingId;
			}

			id = ViewIds.homeCardImage;
			final ImageView imageView = ((ImageView) ViewBindings.findChildViewById(rootView, id));
			if (imageView == null) {
				break missingId;
			}

			id = ViewIds.actionsContent;
			// The found view is kept only long enough to pass to the nested bind below; a null
			// result still breaks out with this id.
			final View contentBinding = ViewBindings.findChildViewById(rootView, id);
			if (contentBinding == null) {
				break missingId;
			}
			// Anything ConversationActions.bind throws leaves this method before the footer
			// lookups run, so those ids are never reported in that case.
			final ConversationActions binding = ConversationActions.
					bind(contentBinding);

			id = ViewIds.footerLayout;
			final LinearLayout footerLayout = ((LinearLayout) ViewBindings.
					findChildViewById(rootView, id));
			if (footerLayout == null) {
				break missingId;
			}

			id = ViewIds.footerTitle;
			final TextView footerTitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
			if (footerTitle == null) {
				break missingId;
			}

			id = ViewIds.footerSubtitle;
			final TextView footerSubtitle = ((TextView) ViewBindings.
					findChildViewById(rootView, id));
			if (footerSubtitle == null) {
				break missingId;
			}

			// The root is cast to FrameLayout only here, after every child was found; a different
			// root type ends in ClassCastException.
			return new HomeCardBinding(((FrameLayout) rootView), headerLayout, titleView,
					subtitleView, basicCard, contentLayout, actionLayout, firstLabel, secondLabel,
					thirdLabel, groupView, linkView, cardView, dividerView, imageView, binding,
					footerLayout, footerTitle, footerSubtitle);
		}
		// getResourceName expects an id present in the app's resources; it produces the full
		// package:type/entry name used in the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
