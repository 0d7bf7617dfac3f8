package c4;

import d4.o_2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Widget that keeps references to other widgets.
 * Manages a dynamic array of widgets and provides utility for traversal.
 */
public class i_2 extends e_2 implements h_2 {

    /** Array holding widget references */
    public e_2[] L0 = new e_2[4];

    /** Number of valid widgets in the array */
    public int M0 = 0;

    @Override
    public void c(f_2 container) {
        // Nothing to do for this widget
    }

    // ---------------------------------------------------------
    // Child management
    // ---------------------------------------------------------

    /**
     * Adds a widget to the array.
     * Ignores null and this widget itself; doubles the array if it is full.
     *
     * @param child the widget to add
     */
    @Override
    public void a(e_2 child) {
        // Null and the widget itself are rejected, so every slot below M0 filled through this
        // method holds another widget and p1 reads it without a null check. Duplicates are not
        // rejected, so one widget can be stored twice.
        if ((child == this) || (child == null)) {
            return;
        }

        int necessaryLength = M0 + 1;

        // Expand if array is full
        if (necessaryLength > L0.length) {
            // The capacity doubles when the array is full. Starting from 4 slots, the fifth add
            // grows it to 8 and the ninth to 16.
            e_2[] newChildren = Arrays.copyOf(L0, L0.length * 2);
            L0 = newChildren;
        }

        // Add at current count index
        L0[M0] = child;

        M0++;
    }

    /**
     * Resets the count and clears all references.
     */
    @Override
    public void b() {
        M0 = 0;
        // Slots are nulled as well as the count reset, so cleared widgets are no longer referenced
        // from here. The array keeps its grown length.
        Arrays.fill(L0, null);
    }

    /**
     * Passes every widget to the given group, then hands each widget
     * together with the order and the list to d4.i_2.a.
     *
     * @param widgetList list handed on to d4.i_2.a
     * @param order value handed on to d4.i_2.a
     * @param widgetVisitor group that receives each widget
     */
    public void o1(ArrayList<o_2> widgetList, int order, o_2 widgetVisitor) {
        // First pass: add each widget to the group
        for (int i = 0; i < M0; i++) {
            widgetVisitor.a(L0[i]);
        }

        // Second pass: hand each widget to d4.i_2
        for (int i = 0; i < M0; i++) {
            // This pass starts only after the first pass has handed every widget to the group, so
            // each call sees a group that already holds all of them.
            d4.i_2.a(L0[i], order, widgetList, widgetVisitor);
        }
    }

    /**
     * Returns I0 (for orientation 0) or J0 (for orientation 1) of the first
     * widget where that value is not -1.
     *
     * @param orientation 0 or 1
     * @return the value found, or -1 if none
     */
    public int p1(int orientation) {
        // Returns the first match in insertion order. An orientation other than 0 or 1 matches
        // neither branch and yields -1. A stored -1 cannot be told apart from "none found".
        for (int i = 0; i < M0; i++) {
            e_2 childWidget = L0[i];

            if (orientation == 0) {
                int anchoredPos = childWidget.I0;
                if (anchoredPos != -1) {
                    return anchoredPos;
                }
            }

            if (orientation == 1) {
                int anchoredPos = childWidget.J0;
                if (anchoredPos != -1) {
                    return anchoredPos;
                }
            }
        }

        return -1;
    }
}
