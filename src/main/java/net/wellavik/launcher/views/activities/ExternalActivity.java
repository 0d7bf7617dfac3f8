/*
 * Shows one external page in a web view with a custom action bar and a bottom tab bar. onCreate
 * reads the URL from the ExternalActivity$Url extra and builds the action bar: tapping the title
 * reloads the start URL, back finishes and the action icon shares the page. It then adds back,
 * forward and refresh tabs, configures the web view and loads the URL last. After that the web
 * view callbacks drive the screen: page start shows the progress bar, progress updates animate it,
 * and page finish hides it, updates the title and arrows, and closes the activity on a
 * close-pattern URL.
 */
package net.wellavik.launcher.views.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ObjectAnimator;

import net.wellavik.launcher.helpers.ActionBarView;
import net.wellavik.launcher.helpers.ExternalTabView;
import net.wellavik.launcher.helpers.MaterialTabHost;
import net.wellavik.launcher.helpers.ObservableWebView;
import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.utils.AppState;

import net.wellavik.launcher.R;

public class ExternalActivity extends AppCompatActivity {
    /**
     * Start URL; stays null when the intent has no ExternalActivity$Url extra, and is reloaded
     * when the title is tapped.
     */
    String url;

    /**
     * Both bound fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.observableWebView)
    ObservableWebView mObservableWebView;

    @Bind(android.R.id.tabhost)
    MaterialTabHost mMaterialTabHost;

    /**
     * Created only when a support action bar exists; animateProgress and updateTitle check it for
     * null.
     */
    private ActionBarView actionBarView;

    /**
     * Back and forward tabs; they must be assigned before updateNavigationButtons first runs.
     */
    private ExternalTabView leftTab;
    private ExternalTabView rightTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external);
        // Must come after setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().getString("ExternalActivity$Url") != null) {
            this.url = this.getIntent().getExtras().getString("ExternalActivity$Url");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(AppConfig.Dimens.actionBarElevation.floatValue());
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar();

            this.actionBarView = new ActionBarView(this);
            // -1 for width and height means match parent, so the custom view fills the bar.
            getSupportActionBar().setCustomView(this.actionBarView, new ActionBar.LayoutParams(-1, -1));

            // The custom view's parent is the Toolbar; zero insets let the custom view span the
            // whole width.
            Toolbar toolbar = (Toolbar) getSupportActionBar().getCustomView().getParent();
            toolbar.setContentInsetsAbsolute(AppConfig.Dimens.ZERO.intValue(), AppConfig.Dimens.ZERO.intValue());

            this.actionBarView.getBackImage().setVisibility(View.VISIBLE);
            this.actionBarView.getActionImage().setVisibility(View.VISIBLE);
            this.actionBarView.getActionImage().setImageResource(R.mipmap.link);

            this.actionBarView.getTitleText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing history before the reload makes the start page the first entry
                    // again, so the back tab is disabled afterwards.
                    ExternalActivity.this.mObservableWebView.clearHistory();
                    ExternalActivity.this.mObservableWebView.loadUrl(ExternalActivity.this.url);
                }
            });

            this.actionBarView.getBackImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            this.actionBarView.getActionImage().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Shares the current page as plain text, with the page title as subject and
                    // the current URL as text, through a chooser.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.putExtra("android.intent.extra.SUBJECT", ExternalActivity.this.mObservableWebView.getTitle());
                    shareIntent.putExtra("android.intent.extra.TEXT", ExternalActivity.this.mObservableWebView.getUrl());
                    startActivity(Intent.createChooser(shareIntent, ExternalActivity.this.getString(R.string.title_share)));
                }
            });
        }

        mMaterialTabHost.setType(MaterialTabHost.TabAlignment.LEFT);
        ViewCompat.setElevation(this.mMaterialTabHost, AppConfig.Dimens.TAB_ELEVATION.floatValue());

        this.leftTab = new ExternalTabView(this);
        this.leftTab.getImageView().setImageResource(R.mipmap.left);
        this.leftTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP and returns false so the touch is not consumed and the
                // tab host still handles it; going back also requires the main activity to exist.
                if (event.getAction() == MotionEvent.ACTION_UP && mObservableWebView.canGoBack() && AppState.mainActivity != null) {
                    mObservableWebView.copyBackForwardList();
                    mObservableWebView.goBack();
                }
                return false;
            }
        });
        this.mMaterialTabHost.addIndicatorTab(this.leftTab);
        this.rightTab = new ExternalTabView(this);
        this.rightTab.getImageView().setImageResource(R.mipmap.right);
        this.rightTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mObservableWebView.canGoForward()) {
                        mObservableWebView.goForward();
                    }
                }
                return false;
            }
        });

        this.mMaterialTabHost.addIndicatorTab(this.rightTab);
        // A gone tab and two empty tabs sit between the arrows and the refresh tab, in the order
        // added.
        ExternalTabView tab3 = ExternalTabView.create(this);
        tab3.setVisibility(View.GONE);
        this.mMaterialTabHost.addIndicatorTab(tab3);
        this.mMaterialTabHost.setTabSize(AppConfig.Dimens.tabSize.intValue());
        this.mMaterialTabHost.addIndicatorTab(ExternalTabView.create(this));
        this.mMaterialTabHost.addIndicatorTab(ExternalTabView.create(this));
        ExternalTabView buttonTab = new ExternalTabView(this);
        buttonTab.getImageView().setImageResource(R.mipmap.refresh);
        buttonTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mObservableWebView.reload();

                }
                return false;
            }
        });
        this.mMaterialTabHost.addIndicatorTab(buttonTab);
        // A new web view has no history, so both arrows start disabled and faded.
        updateNavigationButtons();

        mObservableWebView.getSettings().setGeolocationEnabled(true);
        mObservableWebView.getSettings().setJavaScriptEnabled(true);
        // && binds tighter than ||, so this reads as API 19 on Sony devices, or any device on API
        // 16; those get software rendering.
        if (Build.VERSION.SDK_INT == 19 && Build.MANUFACTURER.equals("Sony") || Build.VERSION.SDK_INT == 16) {
            mObservableWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mObservableWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mObservableWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                boolean handled = false;
                if (uri != null && uri.getHost() != null && uri.getHost().equals("my.matterport.com")) {
                    AppState.mainActivity.openUri(uri, false);
                    handled = true;
                } else {
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                animateProgress(AppConfig.Dimens.ZERO.intValue());
                // animateProgressBar(true) resets the bar to zero and fades it in, so later
                // onProgressChanged values animate upward from zero.
                animateProgressBar(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Passing null makes updateTitle use the web view's own title.
                updateTitle(null);
                animateProgressBar(false);
                updateNavigationButtons();
                // Any finished URL that contains the close pattern string ends the activity.
                if (url.contains(getString(R.string.pattern_external_close))) {
                    ExternalActivity.this.finish();
                }


            }
        });

        mObservableWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                animateProgress(newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                new AlertDialog.Builder(ExternalActivity.this)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
        });

        // Runs after both clients are set, so the first page load already reports progress and
        // title.
        mObservableWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mObservableWebView != null) {
            // Forwards the activity's pause and resume to the web view so its processing follows
            // the activity's state.
            mObservableWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mObservableWebView != null) {
            mObservableWebView.onPause();
        }
    }


    /**
     * Each arrow fades from the opposite state to the current one, for example from alphaDisabled
     * to alphaEnabled when back becomes possible; fill-after keeps the end alpha. It runs on every
     * page finish, even when nothing changed.
     */
    public void updateNavigationButtons() {
        this.leftTab.setEnabled(mObservableWebView.canGoBack());
        this.rightTab.setEnabled(mObservableWebView.canGoForward());
        AlphaAnimation animationleftTab = new AlphaAnimation((mObservableWebView.canGoBack() ? AppConfig.Dimens.alphaDisabled : AppConfig.Dimens.alphaEnabled).floatValue(), (mObservableWebView.canGoBack() ? AppConfig.Dimens.alphaEnabled : AppConfig.Dimens.alphaDisabled).floatValue());
        animationleftTab.setDuration(AppConfig.DelayConfig.navigation.intValue());
        animationleftTab.setFillAfter(true);
        this.leftTab.startAnimation(animationleftTab);

        AlphaAnimation animationRightTab = new AlphaAnimation((mObservableWebView.canGoForward() ? AppConfig.Dimens.alphaDisabled : AppConfig.Dimens.alphaEnabled).floatValue(), (mObservableWebView.canGoForward() ? AppConfig.Dimens.alphaEnabled : AppConfig.Dimens.alphaDisabled).floatValue());
        animationRightTab.setDuration(AppConfig.DelayConfig.navigation.intValue());
        animationRightTab.setFillAfter(true);
        this.rightTab.startAnimation(animationRightTab);
    }

    /**
     * Resets the bar to zero first; the end alpha is held only for the fade-in, so after the
     * fade-out the bar goes back to its normal alpha.
     */
    public void animateProgressBar(Boolean visible) {
        actionBarView.getProgressBar().setProgress(AppConfig.Dimens.ZERO.intValue());

        AlphaAnimation animation = new AlphaAnimation(visible ? (float) AppConfig.Dimens.ZERO.intValue() : AppConfig.Dimens.alphaEnabled.intValue(), visible ? (float) AppConfig.Dimens.alphaEnabled.intValue() : AppConfig.Dimens.ZERO.intValue());
        animation.setDuration(visible ? AppConfig.DelayConfig.fadeIn.longValue() : AppConfig.DelayConfig.progress.longValue());

        animation.setFillAfter(visible);
        actionBarView.getProgressBar().startAnimation(animation);
    }

    public void animateProgress(Integer progress) {
        if (actionBarView != null && actionBarView.getProgressBar() != null) {
            // Only animate when the new progress is higher than the current one.
            if (progress > actionBarView.getProgressBar().getProgress()) {
                // With the bar at 30 and a new value of 70, it animates from 30 to 70 with
                // deceleration; a later 20 is ignored until animateProgressBar resets the bar to
                // zero.
                ObjectAnimator progressAnimation = ObjectAnimator.ofInt(
                        actionBarView.getProgressBar(),
                        "progress",
                        new int[]{actionBarView.getProgressBar().getProgress(), progress});
                progressAnimation.setDuration(AppConfig.DelayConfig.progress.intValue());
                progressAnimation.setInterpolator(new DecelerateInterpolator());
                progressAnimation.start();
            }
        }
    }

    public void updateTitle(String title) {
        if (actionBarView != null && actionBarView.getTitleText() != null) {
            // A null title falls back to the web view's current title.
            String titleText = (title == null) ? mObservableWebView.getTitle() : title;
            actionBarView.getTitleText().setText(titleText);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen instead of stepping back through the page history; history is
        // reached only through the left tab.
        finish();
    }
}
