/*
 * Declares the typed view fields and the two model references of the home screen layout for the
 * data binding framework. Being abstract, it leaves the binding logic that ViewDataBinding
 * requires to subclasses, which pass the found views into this constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.homescreen.HomeScreenViewModel;
import homescreen2.HomeScreenState;
import net.wellavik.launcher.presentation.homescreen.widget.Countdown;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public abstract class HomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final PhotoCardBinding appHeader;

  @NonNull
  public final FrameLayout confettiContainer;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConnectionErrorView errorView;

  @NonNull
  public final Countdown countdown;

  @NonNull
  public final CorporateLoadingView loadingView;

  /**
   * Both model fields are public and mutable and are not set by the constructor, so they stay null
   * until assigned.
   */
  public HomeScreenState viewModel;

  public HomeScreenViewModel toolsViewModel;

  public HomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, PhotoCardBinding appHeader, CoordinatorLayout coordinatorLayout,
      Countdown refreshView, ConnectionErrorView errorView, CorporateLoadingView remainingProgress,
      FrameLayout confettiContainer, KonfettiView confettiView) {
    // _localFieldCount goes through to ViewDataBinding, which sizes its table of observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.appHeader = appHeader;
    this.coordinatorLayout = coordinatorLayout;
    // Parameter names differ from the fields they fill: refreshView is stored as countdown, and
    // remainingProgress as loadingView.
    this.countdown = refreshView;
    this.errorView = errorView;
    this.loadingView = remainingProgress;
    this.confettiContainer = confettiContainer;
    this.confettiView = confettiView;
  }
}
