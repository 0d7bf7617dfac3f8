package c4;

/**
 * Pins MATCH_PARENT dimensions of a widget to the bounds of its parent.
 */
public class j_2 {

    public static boolean[] a = new boolean[3];

    /**
     * For each axis where the widget is MATCH_PARENT and the parent is not WRAP_CONTENT, both edge
     * anchors get solver variables pinned to fixed values. The near edge is its margin and the far
     * edge is the parent size minus the far margin. With width 400 and margins 16 and 24, that
     * gives 16 and 376.
     */
    public static void a(f_2 layoutState, z3.d_2 linearSolver, e_2 constraintWidget) {

        d_2 leftAnchor;      // left/top anchor
        int leftPos;         // left/top position
        d_2 rightAnchor;     // right/bottom anchor
        int rightPos;        // right/bottom position

        // t and u become 2 only for an axis pinned below, so an untouched axis reads -1
        // afterwards.
        constraintWidget.t = -1;
        constraintWidget.u = -1;

        e_2.b_2 behaviour = e_2.b_2.WRAP_CONTENT;

        // horizontal position, only when the parent does not wrap its content
        if (layoutState.Z[0] != behaviour && constraintWidget.Z[0] == e_2.b_2.MATCH_PARENT) {
            leftPos = constraintWidget.O.g;
            rightPos = layoutState.U() - constraintWidget.Q.g;

            leftAnchor = constraintWidget.O;
            leftAnchor.i = linearSolver.q(leftAnchor);

            rightAnchor = constraintWidget.Q;
            rightAnchor.i = linearSolver.q(rightAnchor);

            linearSolver.f(constraintWidget.O.i, leftPos);
            linearSolver.f(constraintWidget.Q.i, rightPos);

            constraintWidget.t = 2;
            constraintWidget.L0(leftPos, rightPos);
        }

        // vertical position, only when the parent does not wrap its content
        if (layoutState.Z[1] != behaviour && constraintWidget.Z[1] == e_2.b_2.MATCH_PARENT) {
            leftPos = constraintWidget.P.g;
            rightPos = layoutState.v() - constraintWidget.R.g;

            leftAnchor = constraintWidget.P;
            leftAnchor.i = linearSolver.q(leftAnchor);

            rightAnchor = constraintWidget.R;
            rightAnchor.i = linearSolver.q(rightAnchor);

            linearSolver.f(constraintWidget.P.i, leftPos);
            linearSolver.f(constraintWidget.R.i, rightPos);

            // also fix the S anchor, offset by l0
            if (constraintWidget.l0 > 0 || constraintWidget.T() == 8) {
                leftAnchor = constraintWidget.S;
                leftAnchor.i = linearSolver.q(leftAnchor);

                linearSolver.f(constraintWidget.S.i, constraintWidget.l0 + leftPos);
            }

            constraintWidget.u = 2;
            constraintWidget.c1(leftPos, rightPos);
        }
    }

    /**
     * Checks whether all bits of a flag are set.
     *
     * @param flags bitmask
     * @param flag bits to check
     * @return true if every bit of flag is set in flags
     */
    public static final boolean b(int flags, int flag) {
        // Every bit of flag must be set, not just one. flags 0b0110 with flag 0b0100 gives true,
        // and with 0b0101 gives false. A flag of 0 always gives true.
        return (flags & flag) == flag;
    }

}
