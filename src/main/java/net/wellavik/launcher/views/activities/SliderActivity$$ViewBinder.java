/*
 * Connects the six annotated view fields of SliderActivity to views in its layout. bind looks each
 * view up by resource id, casts it to the field's type and assigns it to the target. unbind sets
 * the same six fields back to null.
 */
package net.wellavik.launcher.views.activities;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.wellavik.launcher.R;

// Generated code from Butter Knife. Do not modify!
public class SliderActivity$$ViewBinder<T extends SliderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, which is used in the error raised when the
   * id is missing or the view has the wrong type. A layout without any of these ids therefore
   * stops binding instead of leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    target.mBudgetLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.budgetLayout, "field 'mBudgetLayout'"), R.id.budgetLayout, "field 'mBudgetLayout'");
    target.mRequestBudgetShadow = (Button) finder.castView((View) finder.findRequiredView(source, R.id.requestBudgetShadow, "field 'mRequestBudgetShadow'"), R.id.requestBudgetShadow, "field 'mRequestBudgetShadow'");
    target.mRequestBudget = (Button) finder.castView((View) finder.findRequiredView(source, R.id.requestBudget, "field 'mRequestBudget'"), R.id.requestBudget, "field 'mRequestBudget'");
    target.mCallVendorShadow = (Button) finder.castView((View) finder.findRequiredView(source, R.id.callVendorShadow, "field 'mCallVendorShadow'"), R.id.callVendorShadow, "field 'mCallVendorShadow'");
    target.mCallVendor = (Button) finder.castView((View) finder.findRequiredView(source, R.id.callVendor, "field 'mCallVendor'"), R.id.callVendor, "field 'mCallVendor'");
  }

  /**
   * Clears every bound reference so the activity no longer holds these views once unbound.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mBudgetLayout = null;
    target.mRequestBudgetShadow = null;
    target.mRequestBudget = null;
    target.mCallVendorShadow = null;
    target.mCallVendor = null;
  }
}
