/*
 * Shows a swipeable gallery of items passed in through the launching Intent, with a custom action
 * bar, a caption bar for article items and an optional lead panel with request and call buttons.
 * onCreate binds views and calls setupActionBar, which builds all of these, attaches the pager
 * adapter and a page listener. While swiping, the listener keeps currentPosition in step,
 * schedules title refreshes on titleTimer and action bar shows on actionBarTimer, and both post
 * back to the UI thread. updateTitles fills the caption texts, then sizes the bar from the
 * measured, wrapped description.
 */
package net.wellavik.launcher.views.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.wellavik.launcher.helpers.ActionBarView;
import net.wellavik.launcher.models.GalleryItem;
import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.utils.AppState;
import net.wellavik.launcher.utils.EventTracker;
import net.wellavik.launcher.utils.UrlUtils;
import net.wellavik.launcher.views.adapters.GalleryPagerAdapter;
import net.wellavik.launcher.views.fragments.ImageFragment;
import net.wellavik.launcher.views.fragments.MediaFragment;

import net.wellavik.launcher.R;

public class SliderActivity extends AppCompatActivity {
    /**
     * Read only by onConfigurationChanged. With both this and isPhoneLayout left at true, a
     * MediaFragment page hides the budget layout in every orientation.
     */
    public Boolean showBudgetInLandscape = true;
    /**
     * Index of the page last reported by the listener. It picks the item for isArticleItem and
     * updateTitles, survives state restore, and is the start page when the intent has no position
     * extra.
     */
    public int currentPosition = AppConfig.Dimens.ZERO.intValue();
    public Boolean isPhoneLayout = true;
    @Bind(R.id.viewPager)
    public ViewPager mViewPager;
    @Bind(R.id.budgetLayout)
    public LinearLayout mBudgetLayout;
    @Bind(R.id.requestBudgetShadow)
    Button mRequestBudgetShadow;
    @Bind(R.id.requestBudget)
    Button mRequestBudget;
    @Bind(R.id.callVendorShadow)
    Button mCallVendorShadow;
    @Bind(R.id.callVendor)
    Button mCallVendor;
    /**
     * Null when the intent carries no such extra. setupActionBar, isArticleItem and updateTitles
     * check for null or empty before indexing it.
     */
    private ArrayList<Parcelable> galleryItems;
    /**
     * Runs the delayed show and hide tasks from setActionBarVisible. It is cancelled in onDestroy.
     */
    private Timer actionBarTimer = new Timer();
    /**
     * Forces the first scroll callback to refresh titles even when the page index has not changed.
     * It is cleared as soon as that refresh is scheduled.
     */
    boolean titlePending = true;
    /**
     * Runs the short-delay title refresh tasks scheduled by the page listener. It is also
     * cancelled in onDestroy.
     */
    Timer titleTimer = new Timer();
    /**
     * This field and descriptionText stay null unless the item at currentPosition was an article
     * when setupActionBar ran.
     */
    private RelativeLayout bottomBar;
    private TextView descriptionText;

    /**
     * Called during setup and again on every scroll callback, so the budget layout follows changes
     * to the main fragment's flags while the slider is open.
     */
    public static boolean isLeadEnabled() {
        // This is true only when the main activity, its fragment, pendingFlag and
        // galleryExtended.getUseLead() are all non-null and both flags are true. Any null along the chain
        // yields false rather than throwing.
        return (AppState.mainActivity == null || AppState.mainActivity.getMainFragment() == null || AppState.mainActivity.getMainFragment().pendingFlag == null || !AppState.mainActivity.getMainFragment().pendingFlag.booleanValue() || AppState.mainActivity.getMainFragment().galleryExtended == null || AppState.mainActivity.getMainFragment().galleryExtended.getUseLead() == null || !AppState.mainActivity.getMainFragment().galleryExtended.getUseLead().booleanValue()) ? false : true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        // Views must be bound before setupActionBar, which reads mViewPager, mBudgetLayout and the
        // lead buttons.
        ButterKnife.bind(this);
        // Loaded before setup because it decides whether the caption bar is built and it feeds the
        // pager adapter.
        this.galleryItems = getIntent().getParcelableArrayListExtra("SliderActivity$GalleryItems");
        // Passing true makes the pager start at the intent's position extra instead of
        // currentPosition.
        setupActionBar(Boolean.valueOf(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Schedules the action bar to show after its delay each time the activity returns to the
        // foreground.
        setActionBarVisible(Boolean.valueOf(true));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers discards their pending tasks, so no show or title update is
        // queued for a destroyed activity.
        this.actionBarTimer.cancel();
        this.titleTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the page index is saved. The gallery items are read again from the Intent in
        // onCreate.
        outState.putInt("SavedFragmentInstance", this.currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.currentPosition = savedInstanceState.getInt("SavedFragmentInstance", AppConfig.Dimens.ZERO.intValue());
        // The pager moves to the restored currentPosition instead of the intent's start
        // position. The adapter, bottom bar and page listener from onCreate are kept.
        this.mViewPager.setCurrentItem(this.currentPosition);
    }

    private void setupActionBar(Boolean hasExtra) {
        // All action bar work is skipped when there is no support action bar. The caption bar,
        // pager and lead setup below still run.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar();
            ActionBarView topActionBar = new ActionBarView(this);
            // (-1, -1) is MATCH_PARENT in both directions, so the custom view fills the whole bar.
            // The next line assumes its parent is a Toolbar and zeroes its content insets.
            getSupportActionBar().setCustomView((View) topActionBar, new ActionBar.LayoutParams(-1, -1));
            ((Toolbar) getSupportActionBar().getCustomView().getParent()).setContentInsetsAbsolute(AppConfig.Dimens.ZERO.intValue(), AppConfig.Dimens.ZERO.intValue());
            // Clearing the resource and then setting a color replaces any default background with
            // a solid ARGB color built from Dimens constants.
            topActionBar.getRootLayout().setBackgroundResource(AppConfig.Dimens.ZERO.intValue());
            topActionBar.getRootLayout().setBackgroundColor(Color.argb(AppConfig.Dimens.BASE.intValue() * AppConfig.Dimens.BASE.intValue() * (AppConfig.Dimens.ONE.intValue() + AppConfig.Dimens.FACTOR.intValue()) + AppConfig.Dimens.BASE.intValue(), AppConfig.Dimens.ZERO.intValue(), AppConfig.Dimens.ZERO.intValue(), AppConfig.Dimens.ZERO.intValue()));
            topActionBar.getBackImage().setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.close));
            // The same padding, derived from Dimens.BASE and FACTOR, is applied on all four sides
            // of the close icon.
            topActionBar.getBackImage().setPadding(AppConfig.Dimens.BASE.intValue() * (AppConfig.Dimens.BASE.intValue() * AppConfig.Dimens.FACTOR.intValue()), AppConfig.Dimens.BASE.intValue() * (AppConfig.Dimens.BASE.intValue() * AppConfig.Dimens.FACTOR.intValue()), AppConfig.Dimens.BASE.intValue() * (AppConfig.Dimens.BASE.intValue() * AppConfig.Dimens.FACTOR.intValue()), AppConfig.Dimens.BASE.intValue() * (AppConfig.Dimens.BASE.intValue() * AppConfig.Dimens.FACTOR.intValue()));
            topActionBar.getBackImage().setScaleType(ImageView.ScaleType.CENTER);
            topActionBar.getBackImage().setColorFilter(ContextCompat.getColor(topActionBar.getBackImage().getContext(), android.R.color.white));
            topActionBar.getBackImage().setVisibility(View.VISIBLE);
            topActionBar.getSubtitleText().setVisibility(View.VISIBLE);
            topActionBar.getTitleText().setTextColor(ContextCompat.getColor(topActionBar.getTitleText().getContext(), android.R.color.white));
            topActionBar.getSubtitleText().setTextColor(ContextCompat.getColor(topActionBar.getSubtitleText().getContext(), android.R.color.white));
            // The close icon ends the slider rather than navigating up.
            topActionBar.getBackImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SliderActivity.this.finish();
                }
            });
        }
        // Article mode is decided once, from the item at currentPosition. Here that is still the
        // field's initial value, not the intent's start position. Null or empty galleryItems
        // counts as not an article.
        int isArticle = 0;
        if (this.galleryItems != null && this.galleryItems.size() > 0) {
            GalleryItem item = (GalleryItem) this.galleryItems.get(this.currentPosition);
            if (item.getMode() != null && item.getMode().compareTo("article") == 0) {
                isArticle = 1;
            }
        }
        if (isArticle != 0) {
            // Semi-transparent bottom bar showing the article's title and description
            this.bottomBar = new RelativeLayout(this);
            this.bottomBar.setBackgroundColor(Color.parseColor("#80000000"));
            // Assumes the first child of the content frame is a RelativeLayout. The bar is added
            // as its last child, so it draws over the pager.
            RelativeLayout layout = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            layout.addView(this.bottomBar);
            TextView mGalleryBottomBarTitle = new TextView(this);
            // Fixed ids let buildBottomBarLayoutParams and updateTitles find the title later with
            // findViewById, since only a local variable holds it.
            mGalleryBottomBarTitle.setId(AppConfig.ViewIds.galleryTitle.intValue());
            mGalleryBottomBarTitle.setText("");
            mGalleryBottomBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_title_gallery_bottom_bar));
            mGalleryBottomBarTitle.setTypeface(null, Typeface.BOLD);
            mGalleryBottomBarTitle.setTextColor(Color.WHITE);
            mGalleryBottomBarTitle.setSingleLine(true);
            mGalleryBottomBarTitle.setEllipsize(TextUtils.TruncateAt.END);
            this.bottomBar.addView(mGalleryBottomBarTitle);
            this.descriptionText = new TextView(this);
            this.descriptionText.setId(AppConfig.ViewIds.galleryDescription.intValue());
            this.descriptionText.setText("");
            this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_subtitle_gallery_bottom_bar));
            this.descriptionText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()), 1.0f);
            this.descriptionText.setTextColor(Color.WHITE);
            this.descriptionText.setSingleLine(false);
            this.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            // Orientation 2 is landscape: two lines there and four otherwise, matching the clamp
            // in computeTitleWeight.
            this.descriptionText.setLines(getResources().getConfiguration().orientation == 2 ? 2 : 4);
            this.bottomBar.addView(this.descriptionText);
        }
        this.mViewPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager(), this.galleryItems));
        // With hasExtra the intent's position extra is used, falling back to currentPosition. This
        // runs before the listener is attached, so onPageSelected does not report the starting
        // page.
        this.mViewPager.setCurrentItem(hasExtra.booleanValue() ? getIntent().getIntExtra("SliderActivity$GalleryPosition", this.currentPosition) : this.currentPosition);
        ViewPager viewPager = this.mViewPager;
        ViewPager.OnPageChangeListener tempListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int position) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Each newly selected page index is sent to the tracker.
                EventTracker.getInstance();
                EventTracker.trackGalleryPosition(position);
            }

            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {
                // Runs only while the custom view is an ActionBarView, because the title code
                // casts to it.
                if (SliderActivity.this.getSupportActionBar() != null && SliderActivity.this.getSupportActionBar().getCustomView() != null && (SliderActivity.this.getSupportActionBar().getCustomView() instanceof ActionBarView)) {
                    // position is the leftmost visible page. During a swipe, currentPosition
                    // therefore follows that page, not necessarily the page being moved toward.
                    boolean positionChanged = SliderActivity.this.currentPosition != position;
                    SliderActivity.this.currentPosition = position;
                    // If the start page equals currentPosition's initial value, positionChanged is
                    // false on the first callback, and titlePending alone triggers the first
                    // refresh. Later refreshes happen only when the index changes.
                    if (positionChanged || SliderActivity.this.titlePending) {
                        SliderActivity.this.titlePending = false;
                        // Titles are refreshed on the UI thread right after the page changes
                        SliderActivity.this.titleTimer.schedule(new TimerTask() {
                            @Override
                            public final void run() {
                                // Timer tasks run on the timer's own thread, so view updates are
                                // posted back with runOnUiThread.
                                SliderActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Article items get the counter title and caption bar
                                        // through updateTitles. Other items use the adapter's page
                                        // title and a counter subtitle.
                                        if (SliderActivity.this.isArticleItem() == 1) {
                                            SliderActivity.this.updateTitles();
                                        } else {
                                            ActionBarView actionBar = (ActionBarView) SliderActivity.this.getSupportActionBar().getCustomView();
                                            String pageTitle = ((GalleryPagerAdapter) SliderActivity.this.mViewPager.getAdapter()).getPageTitle(SliderActivity.this.currentPosition);
                                            // A null or empty page title clears the text and
                                            // leaves the padding as it was.
                                            if (pageTitle == null || pageTitle.isEmpty()) {
                                                actionBar.getTitleText().setText("");
                                            } else {
                                                actionBar.getTitleText().setText(pageTitle);
                                                // The top padding is one Dimens product when there
                                                // are more than Dimens.ONE items and another product
                                                // otherwise.
                                                actionBar.getTitleText().setPadding(actionBar.getTitleText().getPaddingLeft(), ((GalleryPagerAdapter) SliderActivity.this.mViewPager.getAdapter()).items.size() > AppConfig.Dimens.ONE.intValue() ? AppConfig.Dimens.BASE.intValue() * (AppConfig.Dimens.FACTOR.intValue() + AppConfig.Dimens.ONE.intValue()) : AppConfig.Dimens.BASE.intValue() * AppConfig.Dimens.BASE.intValue(), actionBar.getTitleText().getPaddingRight(), actionBar.getTitleText().getPaddingBottom());
                                            }
                                            // The counter is set only for multi-item galleries and
                                            // is built as currentPosition plus Dimens.ONE, a slash
                                            // and the page count. Otherwise the subtitle keeps its
                                            // previous text.
                                            if (((GalleryPagerAdapter) SliderActivity.this.mViewPager.getAdapter()).items.size() > AppConfig.Dimens.ONE.intValue()) {
                                                actionBar.getSubtitleText().setText((SliderActivity.this.currentPosition + AppConfig.Dimens.ONE.intValue()) + "/" + SliderActivity.this.mViewPager.getAdapter().getCount());
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1);
                    }
                    // Called on every scroll callback, so each callback schedules its own show
                    // task on actionBarTimer.
                    SliderActivity.this.setActionBarVisible(Boolean.valueOf(true));
                    for (Fragment instance : SliderActivity.this.getSupportFragmentManager().getFragments()) {
                        // Controls are hidden only mid-swipe, when both offsets differ from
                        // Dimens.ZERO. Every MediaFragment the manager holds is affected, not only
                        // the visible one.
                        if (instance instanceof MediaFragment && offset != AppConfig.Dimens.ZERO.floatValue() && offsetPixels != AppConfig.Dimens.ZERO.floatValue()) {
                            ((MediaFragment) instance).setControlsVisible((Boolean) false, (Boolean) false);
                            if (((MediaFragment) instance).controller != null) {
                                ((MediaFragment) instance).controller.hide();
                            }
                        }
                    }
                    // Re-evaluated on each callback, so the panel's visibility follows the main
                    // fragment's current lead flags.
                    SliderActivity.this.setBudgetLayoutVisible(Boolean.valueOf(SliderActivity.isLeadEnabled()));
                }
            }
        };
        viewPager.addOnPageChangeListener(tempListener);
        // The panel is styled and wired only if lead is enabled at creation. Otherwise it starts
        // hidden, though later scroll callbacks can still toggle its visibility.
        if (isLeadEnabled()) {
            // Each button sits over a shadow button. Both get rounded GradientDrawable
            // backgrounds, and the shadow uses its own radius dimension and color.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(getResources().getDimension(R.dimen.radius_budget_request_shadow_button));
            shape.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_accent_dark));
            this.mRequestBudgetShadow.setBackgroundDrawable(shape);
            GradientDrawable shape2 = new GradientDrawable();
            shape2.setCornerRadius(getResources().getDimension(R.dimen.radius_budget_request_button));
            shape2.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_accent));
            this.mRequestBudget.setBackgroundDrawable(shape2);
            this.mRequestBudget.setTextColor(ContextCompat.getColor(this.mRequestBudget.getContext(), android.R.color.white));
            GradientDrawable shape4 = new GradientDrawable();
            shape4.setCornerRadius(getResources().getDimension(R.dimen.radius_budget_request_shadow_button));
            shape4.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_border));
            this.mCallVendorShadow.setBackgroundDrawable(shape4);
            GradientDrawable shape5 = new GradientDrawable();
            shape5.setCornerRadius(getResources().getDimension(R.dimen.radius_budget_request_button));
            shape5.setColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
            this.mCallVendor.setBackgroundDrawable(shape5);
            // The lead buttons read galleryExtended through AppState.mainActivity. This is only reached
            // after isLeadEnabled() has confirmed that chain is non-null.
            this.mRequestBudget.setText(AppState.mainActivity.getMainFragment().galleryExtended.getContactarAnchor());
            // The typeface is loaded from the main activity's assets each time setup runs.
            this.mRequestBudget.setTypeface(Typeface.createFromAsset(AppState.mainActivity.getAssets(), "fonts/montserrat-regular.ttf"));
            this.mRequestBudget.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A null or empty URL makes the click do nothing. Otherwise the URL opens in
                    // the main fragment's web view, with headers for the slider lead source, and
                    // the slider closes.
                    if (AppState.mainActivity.getMainFragment().galleryExtended.getContactarUrl() != null && !AppState.mainActivity.getMainFragment().galleryExtended.getContactarUrl().isEmpty()) {
                        AppState.mainActivity.getMainFragment().mWebview.loadUrl(AppState.mainActivity.getMainFragment().galleryExtended.getContactarUrl(), UrlUtils.getHeaders(AppConfig.Endpoints.Lead.Source.SLIDER));
                        SliderActivity.this.finish();
                    }
                }
            });
            this.mCallVendor.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The number is read at click time from the main fragment's current data. The
                    // tracker event is sent before the VIEW intent with the tel URI starts.
                    String phoneNumber = AppState.mainActivity.getMainFragment().galleryExtended.getPhone();
                    EventTracker.getInstance();
                    EventTracker.trackEvent("llamada mobile", "phone", phoneNumber);
                    SliderActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel://" + phoneNumber)));
                }
            });
            // Without a phone number, both the call button and its shadow are removed from layout.
            if (AppState.mainActivity.getMainFragment().galleryExtended.getPhone() == null || AppState.mainActivity.getMainFragment().galleryExtended.getPhone().isEmpty()) {
                this.mCallVendor.setVisibility(View.GONE);
                this.mCallVendorShadow.setVisibility(View.GONE);
            } else {
                this.mCallVendor.setVisibility(View.VISIBLE);
                this.mCallVendorShadow.setVisibility(View.VISIBLE);
            }
            this.mBudgetLayout.setVisibility(View.VISIBLE);
        } else {
            this.mBudgetLayout.setVisibility(View.GONE);
        }
        EventTracker.getInstance();
        // The starting page is tracked here because the listener was attached only after
        // setCurrentItem.
        EventTracker.trackGalleryPosition(this.mViewPager.getCurrentItem());
    }

    public final void setActionBarVisible(final Boolean visible) {
        // Each call schedules a new task whose delay is DelayConfig.BASE added to itself, in
        // milliseconds. Earlier pending tasks are not replaced.
        this.actionBarTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Posting goes through the main activity's runOnUiThread. If AppState.mainActivity
                // is null, the task ends without toggling the bar.
                if (AppState.mainActivity != null) {
                    AppState.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (SliderActivity.this.getSupportActionBar() != null) {
                                // show or hide is called only when the bar's current state
                                // differs, so repeated requests change nothing further.
                                if (visible.booleanValue() && !SliderActivity.this.getSupportActionBar().isShowing()) {
                                    SliderActivity.this.getSupportActionBar().show();
                                } else if (!visible.booleanValue() && SliderActivity.this.getSupportActionBar().isShowing()) {
                                    SliderActivity.this.getSupportActionBar().hide();
                                }
                            }
                        }
                    });
                }
            }
        }, (long) (AppConfig.DelayConfig.BASE.intValue() + AppConfig.DelayConfig.BASE.intValue()));
    }

    public final void setBudgetLayoutVisible(Boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.mBudgetLayout.setVisibility(visible.booleanValue() ? 0 : 8);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The budget rules below depend on the type of fragment the adapter returns for the
        // current page.
        Fragment fragment = ((GalleryPagerAdapter) this.mViewPager.getAdapter()).getItem(this.mViewPager.getCurrentItem());
        // Orientation 2 is landscape and 1 is portrait. A MediaFragment page shows the budget
        // layout in landscape only when showBudgetInLandscape is false and it is not a phone
        // layout. In portrait it shows only when it is not a phone layout. Any other orientation
        // value hides it.
        if (newConfig.orientation == 2 && (fragment instanceof MediaFragment)) {
            setBudgetLayoutVisible(Boolean.valueOf(!this.showBudgetInLandscape.booleanValue() && !this.isPhoneLayout.booleanValue()));
        } else if (fragment instanceof MediaFragment) {
            setBudgetLayoutVisible(Boolean.valueOf(newConfig.orientation == 1 && !this.isPhoneLayout.booleanValue()));
        } else if (!(fragment instanceof ImageFragment)) {
            setBudgetLayoutVisible(Boolean.valueOf(false));
        } else if (fragment instanceof ImageFragment) {
            if (newConfig.orientation == 2 && this.descriptionText != null) {
                // Landscape clears the description, so at most the title shows.
                this.descriptionText.setText("");
            } else if (newConfig.orientation == 1 && this.descriptionText != null) {
                // Back in portrait, the four-line limit is restored, and article titles are
                // refilled, which also resizes the bar.
                this.descriptionText.setLines(4);
                if (isArticleItem() == 1) {
                    updateTitles();
                }
            }
            // Recomputed after the text changes above, because the bar height depends on those
            // texts.
            if (isArticleItem() == 1 && this.bottomBar != null) {
                this.bottomBar.setLayoutParams(buildBottomBarLayoutParams());
            }
        }
    }

    private RelativeLayout.LayoutParams buildBottomBarLayoutParams() {
        float res;
        int height;
        TextView mGalleryBottomBarTitle = (TextView) findViewById(AppConfig.ViewIds.galleryTitle.intValue());
        // In landscape, an empty title collapses the bar to zero height.
        if (getResources().getConfiguration().orientation == 2 && mGalleryBottomBarTitle != null && mGalleryBottomBarTitle.getText().toString().compareTo("") == 0) {
            height = 0;
        } else {
            // The bar height is the screen height in pixels divided by res.
            int heightScreen = getResources().getDisplayMetrics().heightPixels;
            if (getResources().getConfiguration().orientation == 1) {
                TextView title = (TextView) findViewById(AppConfig.ViewIds.galleryTitle.intValue());
                TextView description = (TextView) findViewById(AppConfig.ViewIds.galleryDescription.intValue());
                // In portrait, a title alone gives 15, title and description give
                // computeTitleWeight(true), a description alone gives computeTitleWeight(false),
                // and no text or a missing view gives 15.
                if (title == null || title.getText().toString().compareTo("") == 0 || description == null || description.getText().toString().compareTo("") != 0) {
                    if (title == null || title.getText().toString().compareTo("") == 0 || description == null || description.getText().toString().compareTo("") == 0) {
                        if (title == null || title.getText().toString().compareTo("") != 0 || description == null || description.getText().toString().compareTo("") == 0) {
                            res = 15.0f;
                        } else {
                            res = computeTitleWeight(false);
                        }
                    } else {
                        res = computeTitleWeight(true);
                    }
                } else {
                    res = 15.0f;
                }
            } else {
                // Landscape with a title always uses 10. For example, a screen 1080 px high gets a
                // 108 px bar.
                res = 10.0f;
            }
            // Example: a screen 1920 px high in portrait, with a title and a three-line
            // description, gives 1920 / 5.5, truncated to 349 px.
            height = (int) (((float) heightScreen) / res);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
        // Rule 12 is ALIGN_PARENT_BOTTOM and width -1 is MATCH_PARENT, so the bar spans the bottom
        // edge.
        params.addRule(12);
        return params;
    }

    private int dpToPx(int dp) {
        // Converts dp to px with the current display density, truncating the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getResources().getDisplayMetrics());
    }

    // Divisor of the screen height used for the bottom bar, based on the description's line count
    private float computeTitleWeight(boolean hasTitle) {
        float weight = 1.0f;
        float zeroF = 0.0f;
        // The paint copies the description's text size and typeface, so measured widths match what
        // the view draws.
        Paint paint = new Paint();
        paint.setTextSize(this.descriptionText.getTextSize());
        paint.setTypeface(this.descriptionText.getTypeface());
        // The usable width is the screen width minus the 15 dp side margins that updateTitles
        // gives the text views.
        int currentTextWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(15) - dpToPx(15);
        List<String> lines = wrapText(this.descriptionText.getText().toString(), (float) currentTextWidth, paint);
        int linesCount = lines.size();
        // Clamped to the same 2 or 4 lines that setLines imposes on the description view.
        if (getResources().getConfiguration().orientation == 2) {
            linesCount = linesCount > 2 ? 2 : linesCount;
        } else if (linesCount > 4) {
            linesCount = 4;
        }
        if (linesCount == 4) {
            if (!hasTitle) {
                zeroF = 1.0f;
            }
            weight = 4.5f + zeroF;
        } else if (linesCount == 3) {
            if (!hasTitle) {
                zeroF = 2.0f;
            }
            weight = 5.5f + zeroF;
        } else if (linesCount == 2) {
            if (!hasTitle) {
                zeroF = 4.0f;
            }
            weight = 7.0f + zeroF;
        } else if (linesCount == 1) {
            if (!hasTitle) {
                zeroF = 5.0f;
            }
            weight = 9.5f + zeroF;
        }
        return weight;
    }

    final int isArticleItem() {
        // Same article test as in setupActionBar, but applied at the current currentPosition. It
        // returns 1 or 0 instead of a boolean, and callers compare the result to 1.
        if (this.galleryItems != null && this.galleryItems.size() > 0) {
            GalleryItem item = (GalleryItem) this.galleryItems.get(this.currentPosition);
            if (item.getMode() != null && item.getMode().compareTo("article") == 0) {
                return 1;
            }
        }
        return 0;
    }

    private static List<String> wrapText(String text, float width, Paint paint) {
        // Greedy wrapping: words are added to textLine until the joined line reaches width, then
        // that line is moved into wrappedText.
        List<String> wrappedText = new ArrayList<>();
        List<String> textLine = new ArrayList<>();
        // Splits on each single whitespace character, so a run of spaces yields empty words, which
        // are kept.
        String[] words = text.split("\\s");
        for (String wordItem : words) {
            // A word narrower than width goes in whole. A wider word is cut by breakWord, and each
            // piece is placed like a word.
            if (paint.measureText(wordItem) < width) {
                addWordToLine(width, paint, wrappedText, textLine, wordItem);
            } else {
                List<String> brokenWord = breakWord(wordItem, width, paint);
                int i = 0;
                while (i < brokenWord.size()) {
                    addWordToLine(width, paint, wrappedText, textLine, brokenWord.get(i));
                    i += 1;
                }
            }
        }
        // The line still being built when the words run out is added here as the final line.
        if (!textLine.isEmpty()) {
            wrappedText.add(TextUtils.join(" ", textLine));
        }
        return wrappedText;
    }

    private static List<String> breakWord(String word, float maxWidth, Paint paint) {
        // Empty words and words that fit are returned unchanged as a one-element list.
        if (TextUtils.isEmpty(word) || paint.measureText(word) <= maxWidth) {
            return Arrays.asList(word);
        }
        List<String> breakedText = new ArrayList<>();
        int currentPosition = 0;
        int i = 1;
        // Grows a substring one character at a time. Once it reaches maxWidth, the part before the
        // last character is emitted and the next piece starts at that character. With equally wide
        // characters where three fit and four do not, abcdefg becomes abc, def, g.
        while (i <= word.length()) {
            if (paint.measureText(word.substring(currentPosition, i)) >= maxWidth) {
                breakedText.add(word.substring(currentPosition, i - 1));
                currentPosition = i - 1;
            }
            // On the last pass, the remainder from currentPosition to the end is added.
            if (i == word.length()) {
                breakedText.add(word.substring(currentPosition, i));
            }
            i += 1;
        }
        return breakedText;
    }

    private static void addWordToLine(float maxWidth, Paint paint, List<String> linesList, List<String> linesInLineList, String word) {
        // The word is tried on the current line. If the joined line reaches maxWidth, the word is
        // taken back off, the rest becomes a finished line and the word starts the next one. With
        // room for 10 equal characters, [hello] plus world gives 11, so hello is flushed and
        // [world] remains.
        linesInLineList.add(word);
        if (paint.measureText(TextUtils.join(" ", linesInLineList)) >= maxWidth) {
            linesInLineList.remove(linesInLineList.size() - 1);
            linesList.add(TextUtils.join(" ", linesInLineList));
            linesInLineList.clear();
            linesInLineList.add(word);
        }
    }

    final void updateTitles() {
        ActionBarView actionBar = (ActionBarView) getSupportActionBar().getCustomView();
        // The article counter goes in the title as currentPosition plus Dimens.ONE, a spaced slash
        // and the page count. The non-article path puts its counter in the subtitle instead.
        actionBar.getTitleText().setText(new StringBuilder().append(this.currentPosition + AppConfig.Dimens.ONE.intValue()).append(" / ").append(this.mViewPager.getAdapter().getCount()).toString());
        actionBar.getTitleText().setPadding(actionBar.getTitleText().getPaddingLeft(), actionBar.getTitleText().getPaddingTop(), actionBar.getTitleText().getPaddingRight(), actionBar.getTitleText().getPaddingBottom());
        TextView mTxtTop = (TextView) findViewById(AppConfig.ViewIds.galleryTitle.intValue());
        if (mTxtTop != null && this.galleryItems != null && this.galleryItems.size() > 0) {
            // The title comes from the current item and is set to empty when the item has none.
            String title = ((GalleryItem) this.galleryItems.get(this.currentPosition)).getTitle();
            if (title != null) {
                mTxtTop.setText(title);
            } else {
                mTxtTop.setText("");
            }
        }
        if (this.descriptionText != null && this.galleryItems != null && this.galleryItems.size() > 0) {
            String description = ((GalleryItem) this.galleryItems.get(this.currentPosition)).getDescription();
            if (description != null) {
                // The description shows only in portrait. Landscape and a null description both
                // clear it.
                if (getResources().getConfiguration().orientation == 1) {
                    this.descriptionText.setText(description);
                } else {
                    this.descriptionText.setText("");
                }
            } else {
                this.descriptionText.setText("");
            }
        }
        if (this.bottomBar != null) {
            // The height is recomputed only after both texts are set, because
            // buildBottomBarLayoutParams reads them.
            this.bottomBar.setLayoutParams(buildBottomBarLayoutParams());
            TextView mTxtTop2 = (TextView) findViewById(AppConfig.ViewIds.galleryTitle.intValue());
            // Title only: the title is centred vertically (rule 15) with 15 dp side and 6 dp
            // vertical margins, and the description is removed from layout.
            if (mTxtTop2 != null && mTxtTop2.getText().toString().compareTo("") != 0 && this.descriptionText != null && this.descriptionText.getText().toString().compareTo("") == 0) {
                mTxtTop2.setVisibility(View.VISIBLE);
                this.descriptionText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(15);
                layoutParams.setMargins(dpToPx(15), dpToPx(6), dpToPx(15), dpToPx(6));
                mTxtTop2.setLayoutParams(layoutParams);
            } else if (mTxtTop2 == null || mTxtTop2.getText().toString().compareTo("") == 0 || this.descriptionText == null || this.descriptionText.getText().toString().compareTo("") == 0) {
                // Both texts empty: both views are made visible and keep their previous layout
                // params.
                if (mTxtTop2 == null || mTxtTop2.getText().toString().compareTo("") != 0 || this.descriptionText == null || this.descriptionText.getText().toString().compareTo("") == 0) {
                    mTxtTop2.setVisibility(View.VISIBLE);
                    this.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    // Description only: the title is hidden, and the description is pinned to the
                    // top (rule 10) with vertical centre gravity (16).
                    mTxtTop2.setVisibility(View.GONE);
                    this.descriptionText.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
                    layoutParams4.addRule(10);
                    layoutParams4.setMargins(dpToPx(15), dpToPx(6), dpToPx(15), dpToPx(6));
                    this.descriptionText.setLayoutParams(layoutParams4);
                    TextView in = this.descriptionText;
                    in.setGravity(16);
                }
            } else {
                // Both set: the title is pinned to the top (rule 10), and the description is
                // placed below it (rule 3, BELOW the title id) with 15 dp side margins.
                mTxtTop2.setVisibility(View.VISIBLE);
                this.descriptionText.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams3.addRule(10);
                layoutParams3.setMargins(dpToPx(15), dpToPx(6), dpToPx(15), dpToPx(6));
                mTxtTop2.setLayoutParams(layoutParams3);
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams5.addRule(3, AppConfig.ViewIds.galleryTitle.intValue());
                layoutParams5.setMargins(dpToPx(15), 0, dpToPx(15), 0);
                this.descriptionText.setLayoutParams(layoutParams5);
            }
        }
    }
}
