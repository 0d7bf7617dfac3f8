/*
 * Binds the two views that ExternalActivity marks with @Bind. bind finds each one by id in the
 * source, and ButterKnife throws if it is missing. It then casts the view and assigns it to the
 * field. unbind sets both fields to null so the activity no longer holds the views.
 */
package net.wellavik.launcher.views.activities;

import android.view.View;

import butterknife.ButterKnife;

import net.wellavik.launcher.helpers.MaterialTabHost;
import net.wellavik.launcher.helpers.ObservableWebView;

import net.wellavik.launcher.R;

public class ExternalActivity$$ViewBinder<T extends ExternalActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mObservableWebView = (ObservableWebView) finder.castView((View) finder.findRequiredView(source, R.id.observableWebView, "field 'mObservableWebView'"), R.id.observableWebView, "field 'mObservableWebView'");
        target.mMaterialTabHost = (MaterialTabHost) finder.castView((View) finder.findRequiredView(source, android.R.id.tabhost, "field 'mMaterialTabHost'"), android.R.id.tabhost, "field 'mMaterialTabHost'");
    }

    @Override
    public void unbind(T target) {
        target.mObservableWebView = null;
        target.mMaterialTabHost = null;
    }
}
