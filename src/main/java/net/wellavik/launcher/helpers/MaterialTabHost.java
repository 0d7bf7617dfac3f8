/*
 * Builds a tab strip on TabHost that follows a ViewPager. The constructor creates the TabWidget
 * and an empty content frame, and addIndicatorTab turns caller views into tabs keyed by their
 * index. The ViewPager callbacks store the page position and scroll offset, which dispatchDraw
 * uses to slide a coloured underline between tabs. A change to another tab reaches
 * OnTabSelectedListener with the numeric tab ID, while selecting the tab already shown goes to
 * OnSameTabClickListener.
 */
package net.wellavik.launcher.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import net.wellavik.launcher.R;

public class MaterialTabHost extends TabHost implements ViewPager.OnPageChangeListener {
    public interface OnSameTabClickListener {
        void onSameTabClick(int position);
    }

    public static final class TabAlignment {
        protected TabAlignment() {}

        public static final int LEFT       = 0x01;
        public static final int CENTER     = 0x02;
        public static final int LEFT_OFFSET= 0x03;

        private static final int[] ALL = {LEFT, CENTER, LEFT_OFFSET};
        public static int[] values(){return ALL.clone();}
    }

    private final LayoutInflater inflater;
    private final TabWidget tabWidget;
    private final int indicatorHeight;
    private final int tabLeftOffset;
    private final int indicatorColor;
    private final ShapeDrawable indicatorDrawable;
    private OnTabSelectedListener tabChangeListener;
    private OnSameTabClickListener sameTabClickListener;
    private int tabAlignment = MaterialTabHost.TabAlignment.LEFT;
    /**
     * Integer.MIN_VALUE means the centered widths have not been measured yet. The first centered
     * onLayout that has tabs replaces it, and nothing resets it, so tabs added later are not
     * re-equalized.
     */
    private int maxTabWidth = Integer.MIN_VALUE;
    private int scrollState = 0;
    private int selectedPosition = 0;
    /**
     * Fraction between 0 and 1 of the way from selectedPosition toward the next tab, as reported
     * by ViewPager.
     */
    private float positionOffset = 0F;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);

        // Retrieve the indicator color from the theme
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary));
        // colorControlActivated from the theme becomes the default indicator color and the pressed
        // background on older platforms.
        theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true);
        indicatorColor = typedValue.data;

        // Retrieve the attribute, default to theme value if unavailable
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.MaterialTabHost, 0, 0);
        // Index 0 is the first attribute of the MaterialTabHost styleable; when the XML does not
        // set it, the theme color is kept.
        int color = array.getColor(0, indicatorColor);
        array.recycle();

        indicatorDrawable = new ShapeDrawable();
        // SRC_ATOP tints the drawable's opaque shape entirely with the chosen color.
        indicatorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        Resources resources = context.getResources();
        indicatorHeight = resources.getDimensionPixelSize(R.dimen.mth_tab_indicator_height);
        tabLeftOffset = resources.getDimensionPixelSize(R.dimen.mth_tab_left_offset);
        final int tabHeight = resources.getDimensionPixelSize(R.dimen.mth_tab_height);

        // TabHost.setup looks up the children with the IDs android.R.id.tabs and
        // android.R.id.tabcontent, so both views are given those IDs and added before setup runs.
        tabWidget = new TabWidget(context);
        tabWidget.setLayoutParams(new FrameLayout.LayoutParams(-1, tabHeight));
        tabWidget.setId(android.R.id.tabs);
        tabWidget.setStripEnabled(false);

        if (Build.VERSION.SDK_INT >= 11) {
            tabWidget.setShowDividers(0);
        }

        addView(tabWidget);

        FrameLayout contentView = new FrameLayout(context);
        // The content frame has zero size; each tab's content points at this empty frame.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        contentView.setId(android.R.id.tabcontent);
        addView(contentView);

        setup();
        setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public final void onTabChanged(String tabId) {
                // Tab IDs are tab indexes written as strings by addIndicatorTab, so parsing the ID
                // gives the position.
                if (tabChangeListener != null) tabChangeListener.onTabSelected(Integer.valueOf(tabId));
            }
        });
        // A no-op default keeps sameTabClickListener non-null for setCurrentTab until a caller
        // installs its own listener.
        setOnSameTabClickListener(new OnSameTabClickListener() {
            @Override
            public final void onSameTabClick(int position) {}
        });
        // Elevation of 4dp in pixels; on a density of 3.0 that is 12 px.
        ViewCompat.setElevation(this, 4 * getResources().getDisplayMetrics().density);
    }

    /**
     * From API 21 the tab background is a ripple. Below that, a StateListDrawable paints
     * indicatorColor at alpha 180 of 255 while the view is in the listed state. The tab ID is the
     * tab count before adding, so the tabs are "0", "1" and so on.
     */
    public final void addIndicatorTab(View paramView)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            paramView.setBackgroundResource(R.drawable.mth_tab_widget_background_ripple);
        }
        else
        {
            StateListDrawable localDrawable = new StateListDrawable();
            localDrawable.addState(new int[] { 16842919 }, new ColorDrawable(indicatorColor));
            localDrawable.setAlpha(180);
            if (Build.VERSION.SDK_INT >= 16) {
                paramView.setBackground(localDrawable);
            } else {
                //noinspection deprecation
                paramView.setBackgroundDrawable(localDrawable);
            }
        }
        addTab(newTabSpec(String.valueOf(tabWidget.getTabCount())).setIndicator(paramView).setContent(android.R.id.tabcontent));
    }

    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        // For centered tabs, the first layout widens every tab to the widest measured width; for
        // example, tabs of 120, 90 and 150 px all become 150 px. If every width is 0, the sizes
        // are left alone.
        if ((this.tabAlignment == MaterialTabHost.TabAlignment.CENTER) && (this.maxTabWidth == Integer.MIN_VALUE)) {
            for (int index = 0; index < this.tabWidget.getTabCount(); index++)
            {
                View childTabViewAt = this.tabWidget.getChildTabViewAt(index);
                int currentWidth = childTabViewAt.getMeasuredWidth();
                if (currentWidth > this.maxTabWidth) {
                    this.maxTabWidth = currentWidth;
                }
            }
            if (this.maxTabWidth > 0) {
                for (int index = 0; index < this.tabWidget.getTabCount(); index++)
                {
                    View localView3 = this.tabWidget.getChildTabViewAt(index);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)localView3.getLayoutParams();
                    layoutParams.width = maxTabWidth;
                    localView3.setLayoutParams(layoutParams);
                }
            }
        }
        // The widths are changed before super.onLayout; setLayoutParams requests another layout
        // pass, so the new widths take effect on that pass.
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    }

    @Override
    protected void dispatchDraw(Canvas paramCanvas)
    {
        super.dispatchDraw(paramCanvas);
        if (getChildCount() == 0) {
            return;
        }

        ShapeDrawable mIndicatorDrawable = indicatorDrawable;
        View localView1 = this.tabWidget.getChildTabViewAt(this.selectedPosition);
        if (localView1 == null) {
            return;
        }

        View localView2 = null;
        // A next tab exists only when selectedPosition is not the last tab; otherwise the current
        // width is used at both ends.
        if (this.selectedPosition + 1 < this.tabWidget.getTabCount()) {
            localView2 = this.tabWidget.getChildTabViewAt(1 + this.selectedPosition);
        }

        int mIdentifyWidth = localView1.getWidth();

        int mRightEdge;
        if (localView2 == null)
        {
            mRightEdge = mIdentifyWidth;
        }
        else
        {
            mRightEdge = localView2.getWidth();
        }
        // Indicator width interpolated between the current and the next tab
        int mWidth = (int)(mRightEdge * this.positionOffset + mIdentifyWidth * (1.0F - this.positionOffset));
        int mLeftEdge = getPaddingLeft();
        // The left edge moves by the current tab's width times the offset. Example: the current
        // tab is 100 px wide at left 0, the next is 140 px, and the offset is 0.5. The width is
        // 140*0.5 + 100*0.5 = 120, and left is 0 + 0 + 50, so the bar spans 50 to 170.
        int mLeft = (int)(mLeftEdge + localView1.getLeft() + mIdentifyWidth * this.positionOffset);
        int mHeight = getHeight();
        // The bar fills the bottom indicatorHeight pixels of the host.
        mIndicatorDrawable.setBounds(mLeft, mHeight - this.indicatorHeight, mWidth + mLeft, mHeight);
        mIndicatorDrawable.draw(paramCanvas);
    }

    public void setOnTabChangeListener(MaterialTabHost.OnTabSelectedListener listener) { this.tabChangeListener = listener; }

    public void setOnSameTabClickListener(MaterialTabHost.OnSameTabClickListener listener) { this.sameTabClickListener = listener; }

    /** Shares the width among this many tabs. */
    public void setTabSize(int size) { this.tabWidget.setWeightSum(size); }

    /**
     * Stores the alignment for onLayout and applies gravity and padding. Only LEFT_OFFSET adds
     * tabLeftOffset as left padding, which also shifts the indicator through getPaddingLeft.
     * Unknown values act like LEFT but are still stored.
     */
    public void setType(int paramInt)
    {
        tabAlignment = paramInt;
        switch (paramInt)
        {
        case MaterialTabHost.TabAlignment.LEFT:
            this.tabWidget.setGravity(Gravity.LEFT);
            setPadding(0, 0, 0, 0);
            break;
        case MaterialTabHost.TabAlignment.CENTER:
            this.tabWidget.setGravity(Gravity.CENTER_HORIZONTAL);
            setPadding(0, 0, 0, 0);
            break;
        case MaterialTabHost.TabAlignment.LEFT_OFFSET:
            this.tabWidget.setGravity(Gravity.LEFT);
            setPadding(this.tabLeftOffset, 0, 0, 0);
            break;
        default:
            this.tabWidget.setGravity(Gravity.LEFT);
            setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Overridden empty, so TabHost's own reaction to touch-mode changes does not run.
     */
    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    // ViewPager.OnPageChangeListener implementation
    @Override
    public final void onPageSelected(int position) {
        // While the pager is not idle (scroll state 0), onPageScrolled keeps the indicator in
        // step. A selection made while idle snaps the indicator straight to the page with no
        // offset.
        if (scrollState == 0) this.setScrollPosition(position, 0.0F);
        this.setCurrentTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.setScrollPosition(position, positionOffset);
    }

    /**
     * invalidate leads to dispatchDraw, which places the underline from these two values.
     */
    public final void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        this.invalidate();
    }

    /**
     * Requesting the tab that is already current does not reselect it and reports onSameTabClick
     * instead; this also happens when onPageSelected passes the current position.
     */
    @Override
    public void setCurrentTab(int tab) {
        if (getCurrentTab() != tab) {
            super.setCurrentTab(tab);
        } else {
            sameTabClickListener.onSameTabClick(tab);
        }
    }
}
