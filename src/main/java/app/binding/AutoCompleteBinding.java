/*
 * Holds the views of an autocomplete search row as final fields, plus three mutable binding
 * variables: the filter item, a loading flag and the filters view model. The constructor only
 * passes the root and local field count to ViewDataBinding and stores the six views. How the
 * variables reach the views is left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.ViewDataBinding;

import app.filters.FiltersViewModel;
import app.filters2.FilterItem;

public abstract class AutoCompleteBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatAutoCompleteTextView searchField;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View footer;

  /**
   * These three variables are only declared here. Subclasses write them in their setters and read
   * them when binding.
   */
  public FilterItem controller;

  public Boolean loading;

  public FiltersViewModel viewModel;

  public AutoCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView icon, AppCompatAutoCompleteTextView searchField,
      FrameLayout container, ProgressBar progressBar, View footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.searchField = searchField;
    this.container = container;
    this.progressBar = progressBar;
    this.footer = footer;
  }
}
