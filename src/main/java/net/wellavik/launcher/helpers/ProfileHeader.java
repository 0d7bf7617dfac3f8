/*
 * Header showing either a login button or the signed-in user's name, role, avatar and message
 * count. The constructor inflates the layout, binds the views, applies fonts and white text when
 * the main activity is set, then draws the logged-out state. updateViews reads the stored user
 * menu and also updates the message badge on one tab of the main activity's tab host. Calling
 * setUserMenu then updateViews is needed to show new data.
 */
package net.wellavik.launcher.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import net.wellavik.launcher.models.UserMenu;
import net.wellavik.launcher.utils.AppState;
import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.views.activities.MainActivity;

import net.wellavik.launcher.R;

public class ProfileHeader extends FrameLayout {
	@Bind(R.id.loginButton)
	Button mLoginButton;
	@Bind(R.id.userProfile)
	LinearLayout mUserProfile;
	@Bind(R.id.avatarImage)
	RoundedImageView mAvatarImage;
	@Bind(R.id.userName)
	TextView mUserName;
	@Bind(R.id.userRole)
	TextView mUserRole;
	@Bind(R.id.userMessages)
	ImageView mUserMessages;
	@Bind(R.id.badgeMessages)
	TextView mBadgeMessages;
	private UserMenu userMenu;

	/**
	 * The layout must be inflated before binding, or the required views are not found; the first
	 * updateViews runs with a null menu, so the login button shows and the profile is hidden.
	 */
	public ProfileHeader(Context context) {
		super(context);
		inflate(getContext(), R.layout.profile_header, this);
		ButterKnife.bind(this);

		if (AppState.mainActivity != null){
			mLoginButton.setTypeface(Typeface.createFromAsset(AppState.mainActivity.getAssets(), "fonts/montserrat-regular.ttf"));
			mUserName.setTypeface(Typeface.createFromAsset(AppState.mainActivity.getAssets(), "fonts/montserrat-regular.ttf"));
			mUserRole.setTypeface(Typeface.createFromAsset(AppState.mainActivity.getAssets(), "fonts/montserrat-light.ttf"));
			mBadgeMessages.setTypeface(Typeface.createFromAsset(AppState.mainActivity.getAssets(), "fonts/montserrat-light.ttf"));

			mLoginButton.setTextColor(ContextCompat.getColor(mLoginButton.getContext(), android.R.color.white));
			mBadgeMessages.setTextColor(ContextCompat.getColor(mBadgeMessages.getContext(), android.R.color.white));
			mUserName.setTextColor(ContextCompat.getColor(mUserName.getContext(), android.R.color.white));
			mUserRole.setTextColor(ContextCompat.getColor(mUserRole.getContext(), android.R.color.white));
		}

		updateViews();
	}

	public final void updateViews() {
		// Does nothing unless every bound view is present.
		if (mLoginButton != null && mUserProfile != null && mBadgeMessages != null && mUserName != null && mUserRole != null && mAvatarImage != null && mUserMessages != null) {
			mLoginButton.setVisibility(userMenu != null && userMenu.getIsLogged() ? View.INVISIBLE : View.VISIBLE);
			mUserProfile.setVisibility(userMenu != null && userMenu.getIsLogged() ? View.VISIBLE : View.INVISIBLE);
			// The badge appears only when the message count is above the threshold; with a
			// threshold of 0, three messages show it and zero hide it.
			mBadgeMessages.setVisibility(userMenu != null && userMenu.getIsLogged() && userMenu.getNumMessages() > AppConfig.Dimens.messagesBadgeThreshold ? View.VISIBLE : View.INVISIBLE);

			// The tab at tab count minus profileTabOffset gets the same badge rule; with five tabs
			// and an offset of 1, it is the tab at index 4, whose view must be a TabView.
			if (AppState.mainActivity != null) {
				final MainActivity activity = AppState.mainActivity;
				final UserMenu menu = userMenu;
				((TabView) activity.mMaterialTabHost.getTabWidget().getChildTabViewAt(activity.mMaterialTabHost.getTabWidget().getTabCount() - AppConfig.Dimens.profileTabOffset)).getBadgeMessages().setVisibility(menu == null || !menu.getIsLogged() || !(menu.getNumMessages() > AppConfig.Dimens.messagesBadgeThreshold) ? View.INVISIBLE : View.VISIBLE);
				((TabView) activity.mMaterialTabHost.getTabWidget().getChildTabViewAt(activity.mMaterialTabHost.getTabWidget().getTabCount() - AppConfig.Dimens.profileTabOffset)).getBadgeMessages().setText(menu != null && menu.getIsLogged() ? String.valueOf(menu.getNumMessages()) : null);
			}

			mUserName.setText(userMenu != null && userMenu.getIsLogged() ? userMenu.getNombre() : null);
			mUserRole.setText(userMenu != null && userMenu.getIsLogged() ? userMenu.getRol() : null);
			mBadgeMessages.setText(userMenu != null && userMenu.getIsLogged() ? String.valueOf(userMenu.getNumMessages()) : null);

			Picasso.with(getContext()).load(userMenu != null && userMenu.getIsLogged() ? Uri.parse(userMenu.getAvatar()) : null).into(mAvatarImage, null);

			// The avatar opens the profile URL only while logged in; a null listener removes the
			// old one after logout.
			mAvatarImage.setOnClickListener(userMenu != null && userMenu.getIsLogged() ? new OnClickListener() {
				                                @Override
				                                public void onClick(View v) {
					                                AppState.mainActivity.openUrl(userMenu.getUrlPerfil());
				                                }
			                                } : null
			);

			// Needs a messages URL as well, so the icon is not clickable when the menu has none.
			mUserMessages.setOnClickListener(userMenu != null && userMenu.getIsLogged() && userMenu.getUrlMessages() != null ? new OnClickListener() {
				                                 @Override
				                                 public void onClick(View v) {
					                                 AppState.mainActivity.openUrl(userMenu.getUrlMessages());
				                                 }
			                                 } : null
			);
		}
	}

	/**
	 * Only stores the menu; nothing on screen changes until updateViews is called.
	 */
	public void setUserMenu(UserMenu userMenu) {
		this.userMenu = userMenu;
	}

	public UserMenu getUserMenu() {
		return userMenu;
	}

	/**
	 * Shows the main activity's floating action button, then opens the login page on the
	 * configured server; the main activity must be set.
	 */
	@OnClick(R.id.loginButton)
	public void login(){
		AppState.mainActivity.mFloatingActionButton.setVisibility(View.VISIBLE);
		AppState.mainActivity.openUrl(AppConfig.Endpoints.Server.BASE_URL + "/com-SimpleLogin.php");
	}
}
