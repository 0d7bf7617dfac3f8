/*
 * Wires the tutorial layout's close view to TutorialActivity by storing it in mClose and making a
 * click call close(). ButterKnife's debouncing listener filters rapid repeat clicks. unbind clears
 * the field so the view is no longer held.
 */
package net.wellavik.launcher.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.wellavik.launcher.R;

public class TutorialActivity$$ViewBinder<T extends TutorialActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'close'");
        target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.close();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mClose = null;
    }
}
