/*
 * Binds a card layout whose root is a MaterialCardView containing one required image. inflate
 * creates the layout and calls bind. bind finds the image by id and returns the binding, or throws
 * naming that id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class ImageCardBinding implements ViewBinding {
	@NonNull
	public final MaterialCardView cardView;

	@NonNull
	public final ImageView imageView;

	public ImageCardBinding(@NonNull final MaterialCardView cardView,
			@NonNull final ImageView imageView) {
		this.cardView = cardView;
		this.imageView = imageView;
	}

	@NonNull
	@Override
	public MaterialCardView getRoot() {
		// The card view itself is the root; no separate root field exists.
		return cardView;
	}

	@NonNull
	public static ImageCardBinding inflate(@NonNull final LayoutInflater inflater,
			final ViewGroup parent, final boolean attachToParent) {
		// Inflates without attaching so parent only provides layout params; attachToParent true
		// needs a non-null parent.
		final View root = inflater.inflate(LayoutIds.imageCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ImageCardBinding bind(@NonNull final View rootView) {
		int id;
		// With a single lookup, any failure here reports the image's id.
		missingId: {
			id = ViewIds.cardImage;
			final ImageView imageView = ((ImageView) ViewBindings.findChildViewById(rootView, id));
			if (imageView == null) {
				break missingId;
			}

			// The image must be found beneath the card; the card must be the root itself, enforced
			// by this cast.
			return new ImageCardBinding(((MaterialCardView) rootView), imageView);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
