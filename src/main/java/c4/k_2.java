/*
 * Extends the widget array of i_2 with a set of integer and flag fields and two helper objects.
 * The c callback delegates to q1, which calls R0(true) on each non-null widget among the first M0
 * entries. r1 reports whether any of those entries is in a given set, and s1 returns V0.
 */
package c4;

import java.util.HashSet;

public class k_2 extends i_2 {

    public int N0 = 0;
    public int O0 = 0;
    public int P0 = 0;
    public int Q0 = 0;
    public int R0 = 0;
    public int S0 = 0;
    public int T0 = 0;
    public int U0 = 0;
    public boolean V0 = false;
    public int W0 = 0;
    public int X0 = 0;

    public d4.b_2.a_2 Y0 = new d4.b_2.a_2();
    /**
     * Starts as null and is not assigned anywhere in this class.
     */
    public d4.b_2.b_3 Z0 = null;

    @Override
    public void c(f_2 layoutState) {
        this.q1();
    }

    /**
     * Applies R0(true) to every non-null referenced widget.
     */
    public void q1() {
        // Only the first M0 slots count, and the null check skips empty slots, since i_2.b fills
        // the array with null.
        for (int i = 0; i < M0; i++) {
            e_2 widget = L0[i];
            if (widget != null) {
                widget.R0(true);
            }
        }
    }

    /**
     * @return true if any referenced widget is in the given set
     */
    public boolean r1(HashSet<e_2> widgets) {
        // Stops at the first match, so a set that holds several of the widgets still gives one
        // true result.
        for (int i = 0; i < M0; i++) {
            if (widgets.contains(L0[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean s1() {
        return this.V0;
    }
}
