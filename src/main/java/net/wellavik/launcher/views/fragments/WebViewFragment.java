/*
 * Shows one tab's web page in a nested-scrolling WebView, with a custom action bar (title, back
 * arrow, progress bar, action image) added to the toolbar and a spinner overlay shown while pages
 * load. newInstance stores URL, resources, position, screen size and density as arguments, and
 * onCreate reads them back. onCreateView binds the views, builds the BarVisibilityHelper and
 * JavascriptInterfaceAction, configures the WebView and its clients and listeners, then calls
 * loadInitialUrl. The WebViewClient routes navigation: app-domain links load in place with
 * headers, other web hosts open ExternalActivity, other schemes go to host.openUri, and font
 * requests are served from assets. Toolbar offsets are kept by the activity through
 * ToolbarScrollHost, and scroll events act only while its position equals this fragment's.
 */
package net.wellavik.launcher.views.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.wellavik.launcher.helpers.BarVisibilityHelper;
import net.wellavik.launcher.helpers.MaterialTabHost;
import net.wellavik.launcher.helpers.NestedScrollWebView;
import net.wellavik.launcher.models.GalleryExtended;
import net.wellavik.launcher.models.GalleryItem;
import net.wellavik.launcher.models.JavascriptInterfaceAction;
import net.wellavik.launcher.models.UrlHideBar;
import net.wellavik.launcher.commons.legacycode.api.models.UrlStackBottom;
import net.wellavik.launcher.models.User;
import net.wellavik.launcher.utils.ApiManager;
import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.utils.AppState;
import net.wellavik.launcher.utils.EventTracker;
import net.wellavik.launcher.utils.JavascriptBridge;
import net.wellavik.launcher.utils.NetworkUtils;
import net.wellavik.launcher.utils.UrlUtils;
import net.wellavik.launcher.views.activities.ExternalActivity;
import net.wellavik.launcher.views.activities.GlobalLayoutListener;
import net.wellavik.launcher.views.activities.MainActivity;
import net.wellavik.launcher.views.activities.PermissionActivity;
import net.wellavik.launcher.views.activities.SliderActivity;
import net.wellavik.launcher.views.activities.TutorialActivity;

import net.wellavik.launcher.R;

/**
 * Web View Fragment
 */
public class WebViewFragment extends Fragment implements BarVisibilityHelper.ToolbarScrollListener, JavascriptInterfaceAction.JavascriptInterfaceActionInterface {
    //region Bindings
    @Bind(R.id.appbar)
    AppBarLayout mAppBarLayout;

    /**
     * Read directly by ToolbarUrlUpdater and by the tutorial code in onResume; it is set by the
     * view binder, so it is null before onCreateView binds the layout.
     */
    @Bind(R.id.webview)
    public NestedScrollWebView mWebview;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Overlay whose alpha follows the spinner in animateSpinner and whose translationY follows the
     * app bar offset in the offset listener.
     */
    @Bind(R.id.background)
    FrameLayout mBackground;

    /**
     * Loading spinner scaled and faded by animateSpinner; onCreateView raises its elevation and,
     * in the tutorial, zeroes its bottom margin.
     */
    @Bind(R.id.spinner)
    FrameLayout mSpinner;
    //endregion

    //region Variables
    public String url;
    public int titleRes, iconRes;
    public GalleryExtended galleryExtended;
    public JavascriptInterfaceAction javascriptAction;
    public Boolean pendingFlag;
    /**
     * List handed to SliderActivity by openGallery; it must be non-null and non-empty for the
     * gallery to open.
     */
    public ArrayList<GalleryItem> galleryItems;
    private TextView titleText;
    private ImageView backImage, actionImage;
    private ProgressBar progressBar;
    //endregion

    //region SpinnerTime
    Timer timer = new Timer();

    //endregion Variables

    //needsClearHistory: clear the history once the next page has finished loading
    Boolean needsClearHistory = false;

    //region Tabs
    public WebViewHost host;
    /**
     * The host activity cast in onActivityCreated; it is null until then, so the scroll and page
     * callbacks check it before use.
     */
    WebViewFragment.ToolbarScrollHost scrollHost;
    int position;                                                                                   //Fragments only need to know their position
    /**
     * Set at each page start and passed to UrlUtils.getHeaders when an in-app link is followed.
     */
    String currentUrl;                                                                              //Keep track of the current view's URL
    /**
     * True when the page being loaded starts with BASE_URL plus any back-stack entry's URL;
     * recomputed in onPageStarted and read by the app bar offset listener through
     * isUrlInBackStack.
     */
    public boolean urlInBackStack;
    /**
     * Created in onCreateView; it chooses the bar visibility mode for each URL and holds the
     * barHeight, offset and density the listeners read.
     */
    public BarVisibilityHelper toolbarScroller;
    //endregion Scrolling

    private int screenSize = 0;
    /**
     * Screen size and density come from the newInstance arguments and are only passed on to the
     * BarVisibilityHelper constructor.
     */
    private float density = 0;

    //region Interfaces
    public interface WebViewHost {
        /**
         * Compared with AppConfig.Dimens.ONE before the geolocation checks and used as the index
         * into the analytics section names in trackPageView.
         */
        int getPosition();

        Activity getActivity();

        /**
         * Called with AppConfig.DelayConfig.animationDuration at every page start.
         */
        void setBarMode(int barMode);

        ArrayList<UrlHideBar> getUrlHideBars();

        /**
         * A true result makes goBackIfPossible refuse to navigate and return false.
         */
        boolean isLoading();

        ArrayList<UrlStackBottom> getBackStack();

        void openUri(Uri uri, boolean b);

        /**
         * Compared by WebView identity in isMainWebView to tell the main tab apart from the
         * others.
         */
        WebViewFragment getMainFragment();

        void onPageReady();

        /**
         * Called at the next page start once the connection error page has been shown in the main
         * web view.
         */
        void retryLastLoad();

        MaterialTabHost getTabHost();

        /**
         * Source of the title font, the intercepted font files and the connection error HTML
         * template.
         */
        AssetManager getAssets2();

        /**
         * loadInitialUrl checks this and calls markInitialUrlSent before loading, so the
         * forceNoChat parameter is added only while the flag is unset.
         */
        boolean isInitialUrlSent();

        void markInitialUrlSent();
    }

    /**
     * Implemented by the hosting activity; it stores the page scroll position and the toolbar
     * offset that the scroll listener computes from.
     */
    public interface ToolbarScrollHost {
        int getPosition();

        /**
         * The scrollY last stored with setScrollPosition; the scroll listener subtracts it from
         * the new scrollY to get the change.
         */
        float getScrollOffset();

        void setScrollPosition(float scroll);

        void setToolbarScroll(float offset);

        float getToolbarOffset();

        void setToolbarOffset(float offset);

        int getScrollRange();

        /**
         * Its answer is returned unchanged by this fragment's shouldOverrideUrl.
         */
        boolean shouldOverrideUrl(String url);
    }
    //endregion Interfaces

    public static WebViewFragment newInstance(String url, int titleRes, int iconRes, int screenSize, float density, int position) {
        WebViewFragment webViewFragment = new WebViewFragment();

        //Save the passed values
        Bundle args = new Bundle();
        // The same six keys are read back in onCreate; a key renamed here must be renamed there
        // too.
        args.putString("WebViewFragment$Url", url);
        args.putInt("WebViewFragment$Title", titleRes);
        args.putInt("WebViewFragment$Icon", iconRes);
        args.putInt("WebViewFragment$Position", position);
        args.putInt("WebViewFragment$ScreenSize", screenSize);
        args.putFloat("WebViewFragment$Density", density);
        webViewFragment.setArguments(args);

        //Un-save it
        Bundle args2 = webViewFragment.getArguments();
        // Reading the bundle straight back fills the fields at once, before onCreate runs;
        // onCreate repeats this from the arguments, which the system keeps when it recreates the
        // fragment.
        if (args2 != null) {
            webViewFragment.url = args2.getString("WebViewFragment$Url");
            webViewFragment.titleRes = args2.getInt("WebViewFragment$Title");
            webViewFragment.iconRes = args2.getInt("WebViewFragment$Icon");
            webViewFragment.position = args2.getInt("WebViewFragment$Position");
            webViewFragment.screenSize = args2.getInt("WebViewFragment$ScreenSize");
            webViewFragment.density = args2.getFloat("WebViewFragment$Density");
        }

        //Return the new fragment
        return webViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Read the passed values
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("WebViewFragment$Url");
            titleRes = args.getInt("WebViewFragment$Title");
            iconRes = args.getInt("WebViewFragment$Icon");
            position = args.getInt("WebViewFragment$Position");
            screenSize = args.getInt("WebViewFragment$ScreenSize");
            density = args.getFloat("WebViewFragment$Density");
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer drops any pending spinner and page-finished tasks; a cancelled
        // Timer rejects new tasks.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast below throws ClassCastException when the activity does not implement
        // ToolbarScrollHost; scrollHost stays null until this runs, which the listeners check for.
        super.onActivityCreated(savedInstanceState);

        //Reference the host activity
        scrollHost = (WebViewFragment.ToolbarScrollHost) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the action bar
        FrameLayout actionBar = (FrameLayout) inflater.inflate(R.layout.action_bar, null);

        // The action bar layout is inflated without a parent and attached to the toolbar further
        // down, after the fragment layout has been bound.
        CoordinatorLayout rootView = (CoordinatorLayout) inflater.inflate(R.layout.fragment_webview, container, false);
        //Configure butterknife
        ButterKnife.bind(this, rootView);

        //Create the toolbar scrolling listener
        host = AppState.mainActivity;
        // host comes from a static field rather than from the hosting activity and can be null
        // when AppState.mainActivity is unset; BarVisibilityHelper needs mAppBarLayout, so it has
        // to follow the binding above.
        toolbarScroller = new BarVisibilityHelper(this, mAppBarLayout, density, screenSize, position);
        // A new JavascriptInterfaceAction is made on each view creation; its parameters are
        // cleared at each page start, on going back and on returning home.
        javascriptAction = new JavascriptInterfaceAction(WebViewFragment.this);

        //References to the views contained in the inflated layout
        titleText = (TextView) actionBar.findViewById(R.id.titleText);
        backImage = (ImageView) actionBar.findViewById(R.id.backImage);
        progressBar = (ProgressBar) actionBar.findViewById(R.id.progressBar);
        actionImage = (ImageView) actionBar.findViewById(R.id.actionImage);

        // The asset font is applied only when titleText and host both exist; any failure is
        // swallowed and the default typeface stays.
        try {
            if (titleText!= null && host!=null){
                AssetManager am = host.getAssets2();
                if (am != null){
                    //Set the action bar title font
                    Typeface tf = Typeface.createFromAsset(am, "fonts/montserrat-regular.ttf");
                    if (tf!=null){
                        titleText.setTypeface(tf);
                    }
                }
            }
        } catch (Exception e){
            //ignore error
        }

        //Configure the web view toolbar
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the custom action bar fill the toolbar.
        mToolbar.addView(actionBar, layoutParams);

        //Go back to the home URL when the title is tapped
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToHome();
            }
        });

        //Bind the back button
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackIfPossible();
            }
        });

        // Gives the spinner the inset_list_group dimension as elevation, raising it over siblings
        // with lower elevation.
        ViewCompat.setElevation(mSpinner, getResources().getDimension(R.dimen.inset_list_group));

        //Reconfigure the spinner for retutorial
        if (getActivity() instanceof TutorialActivity) {
            // In the tutorial the spinner's bottom margin drops to AppConfig.Dimens.ZERO; other
            // activities keep the margin from the layout.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mSpinner.getLayoutParams();
            params.bottomMargin = AppConfig.Dimens.ZERO;
            mSpinner.setLayoutParams(params);
        }

        //Configure the web view
        mWebview.getSettings().setGeolocationEnabled(true);
        // Geolocation data is kept in the activity's files directory; getActivity must be non-null
        // at this point.
        mWebview.getSettings().setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
        mWebview.getSettings().setJavaScriptEnabled(true);
        //Software rendering on these platform versions
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.MANUFACTURER.equals("Sony") || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets secure pages load some insecure subresources
            // instead of blocking every one of them.
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDatabaseEnabled(true);
        // Web databases go into the app-private "database" directory obtained from
        // AppState.context.
        mWebview.getSettings().setDatabasePath(AppState.context.getDir("database", Context.MODE_PRIVATE).getPath());

        // Records the WebView's default user agent on the shared user object when one exists.
        if(AppState.user != null) {
        	AppState.user.setUserAgent(mWebview.getSettings().getUserAgentString());
        }

        //Define the web view's scroll up and down disable
        mWebview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //Only send the scrolling event if this is the current tab
                if (scrollHost == null || scrollHost.getPosition() != position || toolbarScroller == null) {
                    return;
                }

                // The listener is registered on the tree observer, so any scroll in the tree
                // triggers it; only the web view's scrollY is read.
                int scrollY = mWebview.getScrollY();

                // The first scroll event after goBackIfPossible is handled once: the bar is placed
                // from the restored scroll position rather than from a change; goingBack and
                // scrollHandled are reset in the page-finished task.
                if (goingBack && !scrollHandled ) {
                    scrollHandled = true;

                    // Scroll-driven bar movement applies only in the "top" and "none" modes; any
                    // other mode leaves the toolbar as it is.
                    if (toolbarScroller.visibilityMode.compareTo("top") != 0 &&
                            toolbarScroller.visibilityMode.compareTo("none") != 0) {
                        return;
                    }

                    float barHeight = toolbarScroller.barHeight;
                    final int webviewHeight = mWebview.getHeight();
                    // How far the page can scroll with the bar out of view; e.g. range 3000,
                    // height 1800 and barHeight 168 give 1032, so a restored scrollY of 500 sets
                    // the toolbar scroll to 0 and 1200 sets it to barHeight.
                    final int maxScroll = mWebview.getScrollRange() - webviewHeight - (int) barHeight;

                    if(scrollY < maxScroll) {
                        // If there's enough of the page after hiding the bar, hide it
                        scrollHost.setScrollPosition(scrollY);
                        scrollHost.setToolbarScroll(0);
                        applyToolbarScroll(scrollHost.getToolbarOffset());
                        // Returns after applying; the else branch reaches the same apply call at
                        // the end of the listener.
                        return;
                    } else {
                        scrollHost.setScrollPosition(scrollY);
                        scrollHost.setToolbarScroll(barHeight);
                    }

                } else {

                    if (toolbarScroller.visibilityMode.compareTo("top") != 0 &&
                            toolbarScroller.visibilityMode.compareTo("none") != 0) {
                        return;
                    }

                    // Adds the change in scrollY since the last event to the stored offset, e.g.
                    // offset 40, last scrollY 300 and new 350 give 90; the checks below then clamp
                    // it to the range 0 to barHeight.
                    scrollHost.setToolbarScroll(scrollHost.getToolbarOffset() + (scrollY - scrollHost.getScrollOffset()));
                    scrollHost.setScrollPosition(scrollY);

                    float barHeight = toolbarScroller.barHeight;

                    if (scrollHost.getToolbarOffset() > barHeight) {
                        scrollHost.setToolbarScroll(barHeight);
                    }

                    if (scrollHost.getToolbarOffset() < 0) {
                        scrollHost.setToolbarScroll(0);
                    }

                }
                applyToolbarScroll(scrollHost.getToolbarOffset());
            }
        });

        //Define the coordinator layout's scroll up and down behaviour
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is zero with the bar fully shown and negative as it collapses, so with
                // barHeight 168 and i of -60 the overlay moves to 108, staying just under the bar.
                mBackground.setTranslationY(i + toolbarScroller.barHeight);
                toolbarScroller.offset = i;
                // In "bottom" mode on a back-stack URL the bar height is set again on every offset
                // change to 56 times density, e.g. 168 at density 3.
                if (toolbarScroller.visibilityMode.compareTo("bottom") == 0 &&
                        toolbarScroller.listener != null &&
                        toolbarScroller.listener.isUrlInBackStack()) {
                    float result = toolbarScroller.density * 56;
                    toolbarScroller.applyBarHeight(result);
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(offsetListener);


        //Add the JavaScript bridge
		mWebview.addJavascriptInterface(new JavascriptBridge(position, WebViewFragment.this), "androidAppUsersProxy");

        //Configure the web view
        mWebview.setWebViewClient(new WebViewClient() {

            // From API 21 requests arrive here; a path containing /mobile/assets/fonts/ is
            // answered from assets under fonts/, e.g. /mobile/assets/fonts/a.woff2 becomes
            // fonts/a.woff2.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Intercept requests to /mobile/assets/fonts/ and load from app assets
                if (request.getUrl().getPath() != null && request.getUrl().getPath().contains("/mobile/assets/fonts/")) {
                    String url = request.getUrl().toString();
                    Log.d("LauncherUsersAndroid", url);
                    return loadFontFromAssets(request.getUrl().getPath().replace("/mobile/assets/fonts/", "fonts/"));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                // Always returns true, so the WebView never loads a URL on its own;
                // handleUrlLoading does any loading.
                return handleUrlLoading(view, newUrl);
            }

            // Used before API 21, and on newer platforms reached through the default request
            // overload called above; the URL is cut at the first font path segment, so scheme and
            // host are dropped before mapping to fonts/.
            @SuppressWarnings("deprecation")
            @Override
           	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
           		// Handle intercepted URLs
           		if (url.contains("/mobile/assets/fonts/")) {
           			Log.d("LauncherUsersAndroid", url);
           			return loadFontFromAssets(url.substring(url.indexOf("/mobile/assets/fonts/")).replace("/mobile/assets/fonts/", "fonts/"));
           		} else {
           			return super.shouldInterceptRequest(view, url);
           		}
           	}

           	// A null result lets the WebView fetch the font from the network as usual.
           	private WebResourceResponse loadFontFromAssets(String fontPath) {
           		return loadAssetResponse(fontPath);
           	}

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // 0 while loading; onPageFinished sets 1, which getPageState reports to the
                // toolbar helper.
                pageState = 0;

                //Store the current URL
                currentUrl = url;

                //Forget about the page scrolling suppression
                suppressPageView = false;

                //Set the 'back in back stack' flag
                urlInBackStack = false;
                // Without a host an empty list is used and urlInBackStack stays false; entries
                // match as prefixes after BASE_URL, so an entry "/list" would also match BASE_URL
                // + "/list?p=2".
                ArrayList<UrlStackBottom> backStack = (host != null ? host.getBackStack() : new ArrayList<UrlStackBottom>());
                if (currentUrl != null && backStack != null) {
                    for (UrlStackBottom item : backStack) {
                        if (currentUrl.startsWith(AppConfig.Endpoints.Server.BASE_URL + item.getUrl())) {
                            urlInBackStack = true;
                            break;
                        }
                    }
                }

                //Reset the toolbar visibility mode
                if (scrollHost != null && scrollHost.getPosition() == position) {
                    // Only the active tab resets the stored scroll position and re-evaluates the
                    // bar mode for the new URL.
                    scrollHost.setScrollPosition(0);
                    toolbarScroller.updateMode(url);
                }

                //Reset the bottom bar behaviour
                if (host != null) {
                    host.setBarMode(AppConfig.DelayConfig.animationDuration);
                }

                //Reset the button on the last page visited
                javascriptAction.cleanPreviousParams();

                //Ask for location permission
                if (host != null && host.getPosition() == AppConfig.Dimens.ONE && url.contains(AppConfig.Endpoints.Server.BASE_URL + AppConfig.Endpoints.Pages.Geolocation.path)) {
                    // Runs only when the host is at position ONE and the URL contains the
                    // geolocation page; the check runs on the main fragment, not necessarily on
                    // this one.
                    host.getMainFragment().checkGeolocationPermission(false);
                }

                //Show or hide stuff
                try {
                    // The tutorial has no host but still gets the action bar update, progress
                    // fade-in and spinner; a timer task hides the spinner again after
                    // spinnerDelay. Any exception in this block is swallowed so the close-button
                    // update below still runs.
                    if (host != null || getActivity() instanceof TutorialActivity) {
                        javascriptAction.updateActionBarMethod();
                        if (host != null) {
                            host.onPageReady();
                        }
                        animateProgress(AppConfig.Dimens.ZERO);
                        setProgressFade(true);
                        animateSpinner(true);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The timer runs on its own thread and the fragment may be
                                // detached by then, so a null activity skips the hide; otherwise
                                // it is posted to the UI thread.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        animateSpinner(false);
                                    }
                                });
                            }
                        }, AppConfig.DelayConfig.spinnerDelay);
                    }
                    // Once the connection error page has been shown in the main web view, the next
                    // page start asks the host to retry its last load and clears the flag.
                    if (errorShown && isMainWebView()) {
                        if (host != null) {
                            host.retryLastLoad();
                        }
                        errorShown = false;
                    }
                } catch (Exception ex) {

                }

                //Deactivate close button
                if (getActivity() instanceof TutorialActivity) {
                    ((TutorialActivity)getActivity()).updateCloseButton(url);
                }

            }



            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // 1 is the value getPageState reports as ready.
                pageState = 1;

                //Flag the page view unless it was suppressed
                if (scrollHost != null && scrollHost.getPosition() == position && !suppressPageView) {
                    // suppressPageView is cleared at each page start, so only a value set while
                    // the page was loading skips this update.
                    toolbarScroller.updateMode(url);
                }

                // On API 19 and below the finished page's title is also applied here, in addition
                // to onReceivedTitle.
                if (isPreKitKat() && mWebview != null && mWebview.getTitle() != null) {
                    //Update the title
                    updateTitle(mWebview.getTitle());
                }

                // Runs for every finished page, before and regardless of the domain check.
                ApiManager.getInstance().update();

                try {
                    // A URL that UrlUtils cannot parse goes to the catch below, skipping the login
                    // check and the delayed finishing steps.
                    final URL urlObj = UrlUtils.toUrl(url);
                    //Check that the URL belongs to the app's domain
                    if (isAppHost(urlObj.getHost())) {
                        //Clear history (if passed through the Module)
                        if (needsClearHistory != null && needsClearHistory == true && mWebview != null) {
                            // Set by resetToHome: clearing only after the home page has finished
                            // leaves no earlier pages to go back to.
                            mWebview.clearHistory();
                            needsClearHistory = false;
                        }

                        // Check if the user is logged in
                        User user = AppState.user;
                        // The cookie header reads like "a=1; b=2"; each pair is trimmed and split
                        // on "=", and the loop stops at the first UC pair.
                        String cookie = CookieManager.getInstance().getCookie(url);
                        Boolean checkLogged = Boolean.valueOf(false);
                        Boolean checkLoggedAndVerify = Boolean.valueOf(false);
                        if (cookie != null) {
                        	Log.d("LauncherUsersAndroid", "onPageFinished: " + url);
                            String[] cookies = cookie.split(";");
                            for (String cook : cookies) {
                                String[] innerCook = cook.trim().split("=");
                                if (innerCook.length > 1 && innerCook[0] != null && innerCook[1] != null) {
                                    if (innerCook[0].equals("UC")) {
                                    	checkLogged = true;

                                        // A UC cookie counts as verified when the user is logged
                                        // in and has either no stored UC or the same value; in any
                                        // other case checkLoggedAndVerify is set so the page is
                                        // asked to verify.
                                        if (user.getIsLogged() && (user.getUC() == null || user.getUC().equals(innerCook[1]))) {

                                        }else{
                                            checkLoggedAndVerify = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        Log.d("LauncherUsersAndroid", "checkLogged: " + checkLogged + " checkLoggedAndVerify: " + checkLoggedAndVerify);
                        // The result goes to the page through the androidAppUsersProxy bridge
                        // added in onCreateView: no UC cookie sends 'false', a verified one
                        // 'true', otherwise the return value of the page's own function is passed.
                        if (checkLogged) {
                        	if(checkLoggedAndVerify){
                        		mWebview.loadUrl("javascript:androidAppUsersProxy.isLogged(verificaComSession());");
                        	}else{
                        		mWebview.loadUrl("javascript:androidAppUsersProxy.isLogged('true');");
                        	}

                        } else {
                        	mWebview.loadUrl("javascript:androidAppUsersProxy.isLogged('false');");
                        }

                        //Stop the spinner and the progress animation (not once the fragment is gone: its timer is cancelled)
                        if (host != null && getActivity() != null) {
                            // After pageFinishedDelay the task, posted to the UI thread, hides the
                            // spinner, fades out the progress bar, refreshes the back arrow,
                            // tracks the page view and clears goingBack and scrollHandled.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    host.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            animateSpinner(false);
                                            setProgressFade(false);
                                            updateBackButton();

                                            //Request location permissions if uninitialised. Retrigger as needed.
                                        	if(Build.VERSION.SDK_INT<23){
                                        		checkGeolocationPermission(false);
                                        	}

                                            //Track the displayed URL
                                            if (isTutorialPage()) {
                                                // goingBack is passed so lead events are not sent
                                                // again when returning to a contact page; it is
                                                // cleared just after.
                                                trackPageView(urlObj.getPath(), goingBack);
                                            } else if ((host != null) && (isMainWebView())) {
                                                trackPageView(urlObj.getPath(), goingBack);
                                            }

                                            goingBack = false;
                                            scrollHandled = false;
                                        }
                                    });
                                }
                            }, AppConfig.DelayConfig.pageFinishedDelay);
                        }
                    }
                } catch (MalformedURLException mEx) {
                    Log.e("LauncherUsersAndroid", "MalformedURLException in onPageFinished", mEx);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only connectivity failures (connect, host lookup, timeout, proxy authentication)
                // replace the page with the error screen; other errors keep the WebView's default
                // handling.
                if ((errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT || errorCode == ERROR_PROXY_AUTHENTICATION)) {
                    // isAdded guards the getString calls in showConnectionError, which need an
                    // attached fragment.
                    if (host != null && mWebview != null && isAdded()) {
                        showConnectionError(failingUrl);
                    }
                }
            }

        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                //Update the title
                updateTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // animateProgress ignores values not above the current bar value, so progress only
                // moves forward.
                animateProgress(newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
                // Only the app's own web host gets the location; any other origin is denied.
                String base = AppConfig.Endpoints.Server.BASE_URL;
                // Grants only when the origin equals BASE_URL, with or without a trailing slash;
                // the final false means the answer is not retained, so each later prompt is
                // decided again.
                callback.invoke(origin, origin.equals(base) || origin.equals(base + "/"), false);
            }

        });

        // Runs after every client and listener is set, so the first load already goes through
        // them.
        loadInitialUrl();
        
        //Return the view
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Only in the tutorial: on each resume the close button is updated for the current URL,
        // display metrics are refreshed and a new GlobalLayoutListener is added.
        if (getActivity() instanceof TutorialActivity){
            TutorialActivity tutActivity = (TutorialActivity)getActivity();
            if (tutActivity != null
                    && tutActivity.webFragment != null
                    && tutActivity.webFragment.mWebview != null) {
                tutActivity.updateCloseButton(tutActivity.webFragment.mWebview.getUrl());
                tutActivity.displayMetrics = tutActivity.getResources().getDisplayMetrics();
                ViewTreeObserver vto = tutActivity.webFragment.mWebview.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new GlobalLayoutListener(tutActivity));
            }
        }
    }

    // The app's domain or a subdomain of it; a host that merely ends with the domain's text is another site.
    private static boolean isAppHost(String host) {
        // With DOMAIN as D, both D and m.D pass while xD fails, because a subdomain needs the
        // leading dot.
        return host.equals(AppConfig.Endpoints.Hosts.DOMAIN) || host.endsWith("." + AppConfig.Endpoints.Hosts.DOMAIN);
    }

    // Determine if we should handle the URL and whether we should keep loading it.
    private boolean handleUrlLoading(WebView view, String urlString) {
        //Check internet connection and show no connection warning on message
        if (NetworkUtils.isConnected(host.getActivity(), false)) {
            //Handle http/s URLs here; anything else goes to openUri
            try {
                // host must be non-null here, since the connection check reads host.getActivity();
                // a MalformedURLException from UrlUtils.toUrl sends the string to the catch
                // branch, where non-web schemes are handled.
                final URL urlObj = UrlUtils.toUrl(urlString);

                // A parsed URL that is neither http nor https loads nothing and is still reported
                // as handled.
                if (urlObj.getProtocol().equals("http") || urlObj.getProtocol().equals("https")) {

                    Uri uri = Uri.parse(urlString);

                    //Check that the URL belongs to the app's domain
                    if (isAppHost(urlObj.getHost())) {
                        //Append the headers from the current URL
                        Map<String, String> headerMap = UrlUtils.getHeaders(currentUrl);
                        // UrlUtils.getHeaders builds the headers from currentUrl, the page loading
                        // or shown when the link was followed.
                        mWebview.loadUrl(urlString, headerMap);
                    } else if (urlObj.getHost().contains("app.appsflyer.com") && host != null) {
                        // This tracking-link host goes to the host's openUri instead of loading
                        // here.
                        host.openUri(uri, false);
                    }
                    //Any other host opens in the external activity
                    else if (!isAppHost(urlObj.getHost())) {
                        // Any other host opens in ExternalActivity with the full URL as an extra,
                        // and loading in this view is stopped.
                        Intent intent = new Intent(host.getActivity(), ExternalActivity.class);
                        intent.putExtra("ExternalActivity$Url", urlString);
                        host.getActivity().startActivity(intent);
                        view.stopLoading();
                    }
                }
            } //This is not a http href link, or a malformed url, try to openUri
            catch (java.net.MalformedURLException ex) {
                //Replace external-wellavik scheme to http
                if (urlString.startsWith("external-wellavik://")) {
                    urlString = urlString.replace("external-wellavik://", "http://");
                }
                Uri uri = Uri.parse(urlString);
                // For tel links a phone event is tracked with the text after the first
                // prefixFactor × prefixFactor characters.
                if (uri != null && uri.getScheme().equals("tel")) {
                    EventTracker.getInstance().trackEvent("llamada mobile", "phone",
                            urlString.substring(AppConfig.Dimens.prefixFactor * AppConfig.Dimens.prefixFactor));
                }

                if (host != null) {
                    host.openUri(uri, false);
                }
            }
        } else {
            //Without connection, show the connection error page
            showConnectionError(urlString);
        }
        return true;
    }

    /**
     * Chooses the MIME type by extension (.woff2, .woff, .ttf, .otf), falling back to text/woff2;
     * returns null when there is no host or the asset cannot be opened, leaving the WebView to
     * request the URL itself.
     */
    private WebResourceResponse loadAssetResponse(String fontPath) {
        String mimeType = "text/woff2"; // Default MIME type for woff2

        // Adjust MIME type based on file extension
        if (fontPath.endsWith(".woff2")) {
        	mimeType = "application/x-font-woff2";
        } else if (fontPath.endsWith(".woff")) {
        	mimeType = "application/x-font-woff";
        } else if (fontPath.endsWith(".ttf")) {
        	mimeType = "font/opentype";
        } else if (fontPath.endsWith(".otf")) {
        	mimeType = "application/x-font-opentype";
        }

        // Load font from assets
        if (host != null) {
        	AssetManager assets = host.getAssets2();
            try {
            	Log.d("LauncherUsersAndroid", "Loading from assets: " + fontPath);
                InputStream fontStream = assets.open(fontPath);

                // From API 21 the response also carries a CORS allow-all header and a max-age of
                // 2629000 seconds, about 30 days.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Cache-Control", "max-age=2629000");
                    return new WebResourceResponse(mimeType, "UTF-8", 200, "OK", headers, fontStream);
                }
                // Before API 21 the status code and headers cannot be set
                return new WebResourceResponse(mimeType, "UTF-8", fontStream);
            } catch (IOException e) {
                // Handle exceptions (IOException)
                Log.e("LauncherUsersAndroid", "Error loading " + fontPath + " from assets: " + e.getMessage(), e);
            }
        }

        // Nothing loaded
        return null;
    }

    /**
     * True only when the WebView can go back and the previous history entry is not about:blank;
     * any exception gives false.
     */
    private Boolean canNavigateBack() {
        Boolean canGoBack = false;
        try {
            WebBackForwardList history = mWebview.copyBackForwardList();
            WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() - AppConfig.Dimens.ONE);
            if (mWebview.canGoBack() && !item.getUrl().equals("about:blank")) {
                canGoBack = true;
            }
        } catch (Exception ex) {
            //ignore
        }

        return canGoBack;
    }

    public Boolean goBackIfPossible() {
        // Refused while the host reports loading, so a tap during a load does nothing and returns
        // false.
        if (host != null && !host.isLoading() && canNavigateBack()) {
            //Reset the button on the last page visited
            javascriptAction.cleanPreviousParams();

            host.isLoading();

            //Go back a step in the view (and not the loading URL)
            WebBackForwardList history = mWebview.copyBackForwardList();
            WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() - AppConfig.Dimens.ONE);

            // goingBack makes the scroll listener place the bar once and stops lead events from
            // firing again; both flags are cleared in the page-finished task.
            goingBack = true;
            scrollHandled = false;

            // The target entry's title is shown before goBack so the bar changes at once.
            updateTitle(item.getTitle());
            mWebview.goBack();
            return true;
        }
        return false;
    }

    /**
     * Blank titles and those containing the #TITLE# marker, the app domain or about:blank keep the
     * old text; otherwise the text is upper-cased. The back arrow is refreshed in every case.
     */
    void updateTitle(String title) {
        if ((title != null) && (!title.trim().isEmpty())) {
            //Never copy internal urls
            if (!title.contains("#TITLE#") && !title.contains(AppConfig.Endpoints.Hosts.DOMAIN) && !title.contains("about:blank")) {
                titleText.setText(title.toUpperCase());
            }
        }
        updateBackButton();
    }

    public void updateBackButton(){
        //Only show the back button if we can go back
        backImage.setVisibility((mWebview.canGoBack()) ? View.VISIBLE : View.INVISIBLE);
    }

    //region ScrollListener
    @Override
    public int getPageState() {
        return pageState;
    }
    //endregion

    public boolean suppressPageView = false;

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Delegates to the activity; scrollHost must already be set by onActivityCreated.
        return scrollHost.shouldOverrideUrl(url);
    }

    @Override
    public int getWebViewScrollRange() {
        return mWebview.getScrollRange();
    }

    @Override
    public void setWebViewNestedScrollingEnabled(boolean enabled) {
        mWebview.setNestedScrollingEnabled(enabled);
    }

    @Override
    public void applyToolbarScroll(float scroll) {

        // Writes one value as both toolbar scroll and stored offset; the scroll listener reads
        // that offset on its next event.
        scrollHost.setToolbarScroll(scroll);
        scrollHost.setToolbarOffset(scroll);
    }

    @Override
    public int getHostScrollRange() {
        return scrollHost.getScrollRange();
    }

    @Override
    public void updateVendorFixedBar(int vendorBarHeight){
        // The height is passed as an integer literal to the page's function, e.g. 48 gives
        // update_vendor_fixedbar(48);.
        mWebview.executeJavascript("update_vendor_fixedbar("+vendorBarHeight+");");
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void scrollToTop() {
        mWebview.scrollTo(0, 0);
    }

    @Override
    public void setWebViewHeight(int height) {
        // The cast requires the web view's parent to be a CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mWebview.getLayoutParams();
        params.height = height;
        mWebview.setLayoutParams(params);
    }

    @Override
    public ArrayList<UrlHideBar> getUrlHideBars() {
        return (host != null ? host.getUrlHideBars() : new ArrayList<UrlHideBar>());
    }

    @Override
    public boolean isUrlInBackStack() {
        return urlInBackStack;
    }

    //endregion

    @Override
    public MaterialTabHost getTabHost() {
        return (host != null) ? host.getTabHost() : null;
    }

    /**
     * Both flags are set by goBackIfPossible, read by the scroll listener and reset in the
     * page-finished task.
     */
    boolean scrollHandled = false;
    public boolean goingBack = false;
    int pageState = 0;// 1 = READY

    /**
     * True on API 19 (KitKat) and below.
     */
    static boolean isPreKitKat() {
        boolean result = false;
        try {
            result = android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT;
        } catch (Exception ex) {
            //ignore
        }

        return result;
    }

    /**
     * Marks the history for clearing, so back cannot reach earlier pages once the start URL has
     * finished; loads the argument url without the forceNoChat parameter.
     */
    public void resetToHome() {
        //Reset the button on the last page visited
        javascriptAction.cleanPreviousParams();

        needsClearHistory = true;
        updateTitle(mWebview.getTitle());
        setUrl(url);
    }

    /**
     * Reloads the failed URL, and only while the error page is marked as shown.
     */
    public void retryFailedUrl() {
        if (errorShown && retryUrl != null) {
            setUrl(retryUrl);
        }
    }

    public String retryUrl;
    public Boolean errorShown = false;

    /**
     * Fills the bundled error template: each WebViewFragment$ placeholder is replaced by an
     * HTML-escaped string, the failing URL among them, and the result is loaded with a null base
     * URL; errorShown and retryUrl then serve retryFailedUrl and the next page start.
     */
    private void showConnectionError(String url) {
        String title = getString(R.string.title_action_bar_connectivity);
        String subtitle = getString(R.string.subtitle_action_bar_connectivity);
        String description = getString(R.string.alert_message_connectivity);
        String retry = getString(R.string.alert_button_retry);

        String html = UrlUtils.readAsset(host.getAssets2(), "raw/html/connection_error.html");
        html = html.replace("WebViewFragment$Url", TextUtils.htmlEncode(url));
        html = html.replace("WebViewFragment$Title", TextUtils.htmlEncode(title));
        html = html.replace("WebViewFragment$Subtitle", TextUtils.htmlEncode(subtitle));
        html = html.replace("WebViewFragment$Description", TextUtils.htmlEncode(description));
        html = html.replace("WebViewFragment$Retry", TextUtils.htmlEncode(retry));

        mWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        errorShown = true;
        retryUrl = url;
    }

    @Override
    public ImageView getToolbarActionImage() {
        return actionImage;
    }

    /**
     * Returns null instead of throwing when the fragment cannot supply resources, for example
     * while detached.
     */
    @Override
    public Resources getResourcesObject() {
        Resources fragmentResources = null;
        try {
            fragmentResources = this.getResources();
        } catch (Exception ex) {
            //ignore
        }
        return fragmentResources;
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void setUrl(final String url) {
        // A null URL is ignored; these loads carry headers built from the default referer setting,
        // whereas followed in-app links use the current page.
        if (url != null) {
            if (host != null) {
                host.isLoading();
            }
            Map<String, String> headerMap = UrlUtils.getHeaders(AppConfig.Endpoints.Referers.Defaults.url);
            mWebview.loadUrl(url, headerMap);
        }
    }

    @Override
    public void evaluateJSInWebView(String jsString){
    	mWebview.executeJavascript(jsString);
    }

    //region Analytics and animations
    private void trackPageView(final String path, final boolean goingBack) {
        // Four paths are special-cased: the menu page sends "home", the two contact pages send
        // lead events unless going back, and /com-AltaRunStep2.php sends nothing. Other paths send
        // a pageview with the section name at the host's position, which must be a valid index
        // into that array.
        if (path.equals("/app_menu.php") || path.equals("/emp-ContactarRun.php") || path.equals("/emp-ContactarLayerMultisolic.php") || path.equals("/com-AltaRunStep2.php")) {
            if (path.equals("/app_menu.php")) {
                EventTracker.getInstance().trackEvent("home", null, null);
            } else if (path.equals("/emp-ContactarRun.php")) {
                if (!goingBack) {
                    //Do not send the lead when going back
                    EventTracker.getInstance().trackEvent("lead directo", null, null);
                }
            } else if (path.equals("/emp-ContactarLayerMultisolic.php")) {
                if (!goingBack) {
                    EventTracker.getInstance().trackEvent("multilead", null, null);
                }
            }
        } else {
            if (host != null) {
                EventTracker.getInstance().trackEvent("pageview",
                    "section",
                    AppConfig.AnalyticsConfig.EventActions.Sections.names[host.getPosition()]);
            }
        }
    }

    public void animateSpinner(boolean visible) {
        //Show or hide the spinner
        AnimatorSet bounce = new AnimatorSet();
        // Scale and alpha move together to 1 or 0 with an overshoot, so showing bounces slightly
        // past full size; the background fades over the same 300 ms.
        bounce.playTogether(
                ObjectAnimator.ofFloat(mSpinner, "scaleX", new float[]{(visible ? AppConfig.Dimens.ONE : AppConfig.Dimens.ZERO).floatValue()}),
                ObjectAnimator.ofFloat(mSpinner, "scaleY", new float[]{(visible ? AppConfig.Dimens.ONE : AppConfig.Dimens.ZERO).floatValue()}),
                ObjectAnimator.ofFloat(mSpinner, "alpha", new float[]{(visible ? AppConfig.Dimens.ONE : AppConfig.Dimens.ZERO).floatValue()}));
        bounce.setInterpolator(new OvershootInterpolator());
        bounce.setDuration(300L).start();
        bounce.start();

        //Show or hide the background
        AnimatorSet delay = new AnimatorSet();
        delay.playTogether(
                ObjectAnimator.ofFloat(mBackground, "alpha", new float[]{(visible ? AppConfig.Dimens.ONE : AppConfig.Dimens.ZERO).floatValue()}));
        delay.setDuration(bounce.getDuration());
        delay.start();
    }
    //endregion

    //region JavaScriptInterfaceAction
    public JavascriptInterfaceAction getJavascriptInterfaceAction() {
        // Created on demand for callers that arrive before onCreateView; onCreateView assigns a
        // fresh instance regardless.
        if (javascriptAction == null) {
            javascriptAction = new JavascriptInterfaceAction(this);
        }
        return javascriptAction;
    }
    //endregion

    //region Permissions
    public void checkGeolocationPermission(boolean force){
        // Acts only in MainActivity for the main fragment's web view. If fine location is not
        // granted and either no time is stored (-1) or the stored one is over three days
        // (259200000 ms) from now, it asks again; otherwise, with force or no stored time, it only
        // tracks the location state.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
        // Only for the main fragment's web view
        if((getActivity() instanceof MainActivity && host.getMainFragment().mWebview.equals(mWebview))){
            if (ContextCompat.checkSelfPermission(host.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && preferences != null && (preferences.getLong("geolocation_permission", -AppConfig.Dimens.ONE) == -AppConfig.Dimens.ONE.floatValue()
                    || (Math.abs(preferences.getLong("geolocation_permission", -AppConfig.Dimens.ONE) - (new Date()).getTime()) > 3 * 24 * 60 * 60 * 1000))) {
                //3 days
                if (host != null && host.getPosition()!=AppConfig.Dimens.ONE){
                    // Away from position ONE, a false geolocation_permission_not_declined opens
                    // the app's system settings, otherwise the system permission dialog is
                    // requested, both with request code 2; at position ONE, PermissionActivity is
                    // shown.
                    if (!preferences.getBoolean("geolocation_permission_not_declined", true)){
                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        settingsIntent.setData(uri);
                        startActivityForResult(settingsIntent, 2);
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 2);
                    }
                } else {
                    Intent permissionIntent = new Intent(getActivity(), PermissionActivity.class);
                    startActivity(permissionIntent);
                }
            } else if (force || (preferences != null && preferences.getLong("geolocation_permission", -AppConfig.Dimens.ONE) == -AppConfig.Dimens.ONE.floatValue())) {
                EventTracker.trackLocationState();
            }
        }
    }
    //endregion

    //region Gallery
    public void openGallery(Integer position) {
        // position is passed through as the slide index for SliderActivity.
        if (galleryItems != null && galleryItems.size() != 0 && getActivity() != null) {
            Intent intent = new Intent(getActivity(), SliderActivity.class);
            intent.putParcelableArrayListExtra("SliderActivity$GalleryItems", galleryItems);
            intent.putExtra("SliderActivity$GalleryPosition", position);
            startActivity(intent);
        }
    }
    //endregion

    boolean isMainWebView() {
        boolean result = false;
        // Compares the WebView objects themselves, so it is true only for the fragment the host
        // returns as main.
        if (host != null && host.getMainFragment() != null && host.getMainFragment().mWebview != null && mWebview != null) {
            result = host.getMainFragment().mWebview.equals(mWebview);
        }
        return result;
    }

    public final void loadInitialUrl() {
    	if (mWebview != null) {
    		// Loads only into the main web view or the tutorial's web view, and only while it
    		// shows nothing (null or about:blank); without a host the plain url is loaded.
    		if (((host != null) && isMainWebView()) || (AppState.tutorialActivity != null && AppState.tutorialActivity.webFragment != null && AppState.tutorialActivity.webFragment.mWebview != null && AppState.tutorialActivity.webFragment.mWebview.equals(mWebview))) {
                if ((mWebview.getUrl() == null || mWebview.getUrl().equals("about:blank"))) {
                    // Check if the initial URL has already been sent
                    if (host != null && !host.isInitialUrlSent()) {
                        // Mark that the initial URL has been sent
                        host.markInitialUrlSent();

                        // Append "?forceNoChat=1" to the URL only on the first load
                        String newUrl = url + "?forceNoChat=1";
                        // The parameter is appended with "?", e.g. "/app_menu.php" becomes
                        // "/app_menu.php?forceNoChat=1".
                        Log.d("LauncherUsersAndroid", "Executing initial URL with parameter to avoid opening chat: " + newUrl);
                        setUrl(newUrl);
                    } else {
                        // If the initial URL has already been sent, load the URL normally
                        setUrl(url);
                    }
                }
            }
    	}
    }

    /**
     * Checks the argument url, not the page shown: true when its path is exactly
     * /app_tutorial.php; a null, empty or unparsable url gives false.
     */
    final boolean isTutorialPage() {
        boolean res = false;
        try {
            String goingToUrl = url;
            if(goingToUrl != null && goingToUrl.compareTo("")!=0) {
                URL urlObj = UrlUtils.toUrl(goingToUrl);
                if (urlObj.getPath() != null){
                    res = (urlObj.getPath().compareTo("/app_tutorial.php") == 0);
                }
            }
        } catch (MalformedURLException e) {
            //ignore
            e.printStackTrace();
        }
        return res;
    }

    public void setProgressFade(Boolean fadeIn) {
        //Reset the progress if it was completed
        if (progressBar.getProgress() == AppConfig.Dimens.maximum) {
            progressBar.setProgress(AppConfig.Dimens.ZERO);
        }

        // Set the fade in/out animation
        AlphaAnimation animation = new AlphaAnimation(fadeIn ? 0f : 1f, fadeIn ? 1f : 0f);
        animation.setDuration(fadeIn ? AppConfig.DelayConfig.pageFinishedDelay : AppConfig.DelayConfig.animationDuration);
        animation.setFillAfter(fadeIn);

        progressBar.startAnimation(animation);
    }

    public void animateProgress(Integer progress) {
        //Update the progress only if greater
        if (progress > progressBar.getProgress()) {
            ObjectAnimator animatedProgress = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progressBar.getProgress(), progress});
            animatedProgress.setDuration(AppConfig.DelayConfig.animationDuration);
            animatedProgress.setInterpolator(new DecelerateInterpolator());
            animatedProgress.start();
        }
    }

    //endregion


}
