/*
 * One tab entry made of an icon, a label and a message badge, inflated from the tab layout and
 * bound by ButterKnife. When the main activity is set, the label and badge get a light font and
 * the badge gets white text. Getters expose the views, such as the badge that ProfileHeader
 * updates.
 */
package net.wellavik.launcher.helpers;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.wellavik.launcher.utils.AppState;

import net.wellavik.launcher.R;

public class TabView extends LinearLayout {
	@Bind(R.id.imageView)
	ImageView mImageView;
	@Bind(R.id.badgeMessages)
	TextView mBadgeMessages;
	@Bind(R.id.textView)
	TextView mTextView;

	/**
	 * The layout must be inflated before binding; font styling is skipped when there is no main
	 * activity to read assets from.
	 */
	public TabView(Context context) {
		super(context);
		inflate(getContext(), R.layout.tab_menu, this);
		ButterKnife.bind(this);

		if (AppState.mainActivity != null){
			mTextView.setTypeface(Typeface.createFromAsset(AppState.mainActivity.getAssets(), "fonts/montserrat-light.ttf"));
			mBadgeMessages.setTypeface(Typeface.createFromAsset(AppState.mainActivity.getAssets(), "fonts/montserrat-light.ttf"));
			mBadgeMessages.setTextColor(ContextCompat.getColor(mBadgeMessages.getContext(), android.R.color.white));
		}
	}

	public ImageView getImageView() {
		return mImageView;
	}

	/**
	 * Returns the bound badge, or null after unbind.
	 */
	public TextView getBadgeMessages() {
		return mBadgeMessages;
	}

	public TextView getTextView() {
		return mTextView;
	}
}
