/*
 * Inspects the children of a LinearLayoutManager to decide whether scrolling should be blocked.
 * isContiguous checks that the laid-out children, widened by their margins, form one gap-free run
 * beginning at or before the start edge along the manager's orientation. isLayoutChanging walks a
 * view subtree looking for a LayoutTransition that is mid-change. shouldBlockScroll combines
 * these, reading the constructor's layout manager on each call.
 */
package scrolling;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

public final class LayoutHelper {

    /**
     * Fallback for children whose params carry no margins, so they are measured with zero margins.
     */
    public static final ViewGroup.MarginLayoutParams defaultMargins =
            new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    public LinearLayoutManager layoutManager;

    static {
        defaultMargins.setMargins(0, 0, 0, 0);
    }

    public LayoutHelper(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Depth-first search that returns at the first ViewGroup whose transition reports a layout
     * change; plain views, and null, give false.
     */
    public static boolean isLayoutChanging(View view) {
        if (view instanceof ViewGroup) {
            @NonNull
            ViewGroup viewGroup = (ViewGroup) view;


            LayoutTransition transition = viewGroup.getLayoutTransition();
            if (transition != null && transition.isChangingLayout()) {
                return true;
            }


            for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i += 1) {
                if (isLayoutChanging(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Determine if the item views in the layout manager creates an unbroken span.
     * The item views in the layout manager must stack up to form a linear span.
     * Get direction from the linear layout manager.
     *
     * @return true if the items views in the layout manager creates an unbroken span.
     */
    public final boolean isContiguous() {
        int childCount = layoutManager.getChildCount();

        if (childCount == 0) {
            return true;
        }


        int layoutManagerOrientation = layoutManager.getOrientation();
        boolean layoutIsHorizontal = layoutManagerOrientation == LinearLayoutManager.HORIZONTAL;


        // Each row is a child's [start, end] along the orientation. For example, a vertical child
        // with top 100, bottom 300 and 8-pixel margins gives [92, 308].
        int[][] edges = new int[childCount][2];
        for (int i = 0; i < childCount; i++) {
            final View childView = layoutManager.getChildAt(i);
            if (childView == null) {
                throw new IllegalStateException("null view contained in the view hierarchy");
            }


            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();


            ViewGroup.MarginLayoutParams margins = layoutParams instanceof ViewGroup.MarginLayoutParams ?
                    (ViewGroup.MarginLayoutParams) layoutParams : defaultMargins;


            edges[i][0] = layoutIsHorizontal ? (childView.getLeft() - margins.leftMargin)
                    : (childView.getTop() - margins.topMargin);
            edges[i][1] = layoutIsHorizontal ? (childView.getRight() + margins.rightMargin)
                    : (childView.getBottom() + margins.bottomMargin);
        }


        // Sorting by start makes the check independent of child index order.
        Arrays.sort(edges, new Comparator<int[]>() {
            @Override
            public int compare(int[] o1, int[] o2) {
                return o1[0] - o2[0];
            }
        });


        // Each end must equal the next start exactly: [0,200],[200,400] passes, while a gap such
        // as [0,200],[210,400] or any overlap fails.
        for (int i = 1; i < childCount; i++) {
            if (edges[i-1][1] != edges[i][0]) {
                return false;
            }
        }



        // The run must begin at or before 0 and end no earlier than the first item's size. A lone
        // child at [-150,50] has size 200 but ends at 50, so it fails, while [-50,150],[150,350]
        // passes.
        int start = edges[0][0];
        if (start > 0) {
            return false;
        }
        int firstEnd = edges[0][1];
        int firstItemSize = firstEnd - start;
        if (edges[childCount-1][1] < firstItemSize) {
            return false;
        }


        return true;
    }


    public final boolean hasLayoutChangingChild() {
        for (int i = 0, childCount = layoutManager.getChildCount(); i < childCount; i += 1) {
            if (isLayoutChanging(layoutManager.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }


    public boolean shouldBlockScroll() {
        // True only while some child subtree is mid layout transition and the children either
        // break the run or number at most one; with no children, hasLayoutChangingChild gives
        // false.
        return (!isContiguous() || layoutManager.getChildCount() <= 1) && hasLayoutChangingChild();
    }
}
