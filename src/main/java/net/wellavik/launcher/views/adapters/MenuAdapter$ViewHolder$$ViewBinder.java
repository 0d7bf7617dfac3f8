/*
 * Fills a MenuAdapter.ViewHolder from an inflated list_item row: it looks up the icon, label,
 * badge and group indicator views by id and casts each into its holder field. findRequiredView
 * throws when an id is missing from the row. unbind sets all four fields back to null.
 */
package net.wellavik.launcher.views.adapters;

import android.view.View;

import butterknife.ButterKnife;

import net.wellavik.launcher.R;

public class MenuAdapter$ViewHolder$$ViewBinder<T extends MenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
        view = finder.findRequiredView(source, R.id.badgeCount, "field 'mBadgeCount'");
        target.mBadgeCount = finder.castView(view, R.id.badgeCount, "field 'mBadgeCount'");
        view = finder.findRequiredView(source, R.id.groupIndicator, "field 'mGroupIndicator'");
        target.mGroupIndicator = finder.castView(view, R.id.groupIndicator, "field 'mGroupIndicator'");
    }

    @Override public void unbind(T target) {
        target.mImageView = null;
        target.mTextView = null;
        target.mBadgeCount = null;
        target.mGroupIndicator = null;
    }
}
