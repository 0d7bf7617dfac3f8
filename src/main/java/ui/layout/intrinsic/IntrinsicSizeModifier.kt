/*
 * Measures the wrapped measurable with one of two calls, chosen by whether size is
 * IntrinsicSize.Min, and reuses that choice in both height-based queries and when building fixed
 * constraints. Size and enforceIncoming stay mutable through setters, so later measurements follow
 * the latest values.
 */
package ui.layout.intrinsic

import s3.b_2
import w2.h0_2
import w2.m0_2
import w2.m_2
import w2.n_2

class IntrinsicSizeModifier(
    width: IntrinsicSize,
    enforceIncoming: Boolean
) : HeaderSectionBinding2() {
    private var size = width

    private var enforceIncoming = enforceIncoming

    override fun N1(): Boolean = enforceIncoming

    override fun n_2.w(
        measurable: m_2,
        height: Int
    ): Int = if (size == IntrinsicSize.Min) measurable.J(height) else measurable.L(height)

    override fun n_2.p(
        measurable: m_2,
        height: Int
    ): Int = if (size == IntrinsicSize.Min) measurable.J(height) else measurable.L(height)

    override fun m0_2.M1(
        measurable: h0_2,
        constraints: b_2
    ): b_2 {
        // Only constraints.m() feeds the measurement; no other constraint value affects the
        // result.
        val width =
            if (size == IntrinsicSize.Min) measurable.J(
                constraints.m()
            ) else measurable.L(constraints.m())
        // Fixed width, clamped to zero
        return b_2.e(if (width < 0) 0 else width)
    }

    fun setSize(size: IntrinsicSize) {
        this.size = size
    }

    fun setEnforceIncoming(enforceIncoming: Boolean) {
        this.enforceIncoming = enforceIncoming
    }
}
