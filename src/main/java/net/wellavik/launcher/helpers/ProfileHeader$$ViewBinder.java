/*
 * Binds ProfileHeader's view fields to the views with matching ids in its inflated layout and
 * attaches the login click handler; unbind clears the same fields. Each lookup names the field in
 * its message so a missing or wrongly typed view can be found.
 */
package net.wellavik.launcher.helpers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import net.wellavik.launcher.R;

public class ProfileHeader$$ViewBinder<T extends ProfileHeader>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when no view has this id, so the layout must contain
    // every bound id.
    view = finder.findRequiredView(source, R.id.loginButton, "field 'mLoginButton' and method 'login'");
    // castView casts to the field's declared type and fails with the field name in its message
    // when the view's type differs.
    target.mLoginButton = finder.castView(view, R.id.loginButton, "field 'mLoginButton'");
    // The debouncing listener drops a second click that comes before the first is handled, so
    // quick repeat taps don't call login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.userProfile, "field 'mUserProfile'");
    target.mUserProfile = finder.castView(view, R.id.userProfile, "field 'mUserProfile'");
    view = finder.findRequiredView(source, R.id.avatarImage, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.avatarImage, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.userName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userName, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.userRole, "field 'mUserRole'");
    target.mUserRole = finder.castView(view, R.id.userRole, "field 'mUserRole'");
    view = finder.findRequiredView(source, R.id.userMessages, "field 'mUserMessages'");
    target.mUserMessages = finder.castView(view, R.id.userMessages, "field 'mUserMessages'");
    view = finder.findRequiredView(source, R.id.badgeMessages, "field 'mBadgeMessages'");
    target.mBadgeMessages = finder.castView(view, R.id.badgeMessages, "field 'mBadgeMessages'");
  }

  /**
   * Nulls every bound field, so views can't be reached after unbind; updateViews does nothing
   * while any of them is null.
   */
  @Override public void unbind(T target) {
    target.mLoginButton = null;
    target.mUserProfile = null;
    target.mAvatarImage = null;
    target.mUserName = null;
    target.mUserRole = null;
    target.mUserMessages = null;
    target.mBadgeMessages = null;
  }
}
