// Stand-in for the PageIndicatorView widget library (com.romandanylyk:pageindicatorview, no registry
// serves it): keeps the page count and the selected page of a pager; it draws no dots.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position) {
        this.selection = position;
    }
}
