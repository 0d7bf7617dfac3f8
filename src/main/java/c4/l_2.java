/*
 * Keeps child widgets in an ArrayList and passes calls down to them. a appends a widget, detaches
 * it from any current container through that container's q1, and then calls Z0(this) on it. t0
 * runs the inherited step first and then forwards the same argument to each child in list order.
 * r0 clears the children before the inherited reset, while r1 clears only the list.
 */
package c4;

import java.util.ArrayList;

public class l_2 extends e_2 {

    public ArrayList<e_2> L0 = new ArrayList<e_2>();

    /**
     * Adds a widget, removing it from its previous container first.
     */
    public void a(e_2 widget) {
        // The widget is appended before it is detached from its old container, so the old
        // container's q1 runs after this list already holds it.
        L0.add(widget);
        if (widget.I() != null) {
            // The current container returned by I() must be an l_2, or this cast throws a
            // ClassCastException.
            l_2 parent = (l_2) widget.I();
            parent.q1(widget);
        }

        widget.Z0(this);
    }

    public ArrayList<e_2> o1() {
        return L0;
    }

    /**
     * Recurses into all nested containers.
     */
    public void p1() {
        // Guards against a null list before counting children.
        if (L0 == null) {
            return;
        }
        int numChildren = L0.size();
        for (int i = 0; i < numChildren; i++) {
            e_2 widget = L0.get(i);
            if (widget instanceof l_2) {
                ((l_2) widget).p1();
            }
        }
    }

    public void q1(e_2 widget) {
        // Removes only the first occurrence, then calls r0 on the removed widget.
        L0.remove(widget);
        widget.r0();
    }

    @Override
    public void r0() {
        // The list is emptied before the inherited r0 runs.
        L0.clear();
        super.r0();
    }

    public void r1() {
        // Unlike r0, this empties the list without calling r0 on this container or its former
        // children.
        L0.clear();
    }

    @Override
    public void t0(z3.c_2 linearSystem) {
        super.t0(linearSystem);

        // The size is read once before the loop, so a t0 call that added or removed children here
        // would desynchronise the loop from the list.
        int numChildren = L0.size();
        for (int i = 0; i < numChildren; i++) {
            e_2 widget = L0.get(i);

            widget.t0(linearSystem);
        }
    }
}
