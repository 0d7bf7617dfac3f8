/*
 * Groups a ViewPager2, a RecyclerView and a callback object passed in by the caller; isIdle
 * returns the callback's g() result on every call and stores nothing.
 */
package scrolling;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final  class PagerHolder {
    public final RecyclerView  recyclerView;
    public final ViewPager2 viewPager;
    public final androidx.viewpager2.widget.c_2 callback;


    public PagerHolder(ViewPager2 viewPager,androidx.viewpager2.widget.c_2 callback , RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.callback = callback;
        this.recyclerView = recyclerView;
    }

    public boolean isIdle() {
        return callback.g() ;
    }
}
