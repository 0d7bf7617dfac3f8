/*
 * Declares the shared shape of the calendar layout's data binding: the calendar view and divider
 * as fixed fields, plus the mFlag and mPresenter variables. Its static inflate methods build
 * DimenRes.calendar_layout through the data binding runtime, with no parent and no attaching, and
 * cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.filters.FiltersViewModel;
import app.gesture.DimenRes;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class CalendarBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final View divider;

  public Boolean mFlag;

  public FiltersViewModel mPresenter;

  public CalendarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCalendarView calendarView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.divider = divider;
  }

  @NonNull
  public static CalendarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the app-wide default binding component, so callers need pass only the
    // inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarBaseBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return (CalendarBaseBinding) ViewDataBinding.inflateInternal(inflater, DimenRes.calendar_layout, null, false, component);
  }
}
