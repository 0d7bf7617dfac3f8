/*
 * Holds the five colors of a top app bar as Long values, blends the container color toward the
 * scrolled color by a fraction, and makes copies that override only the colors actually given.
 * equals and hashCode both visit all five colors in the same order through t1_2 helpers.
 */
package app.ui.appbar

import j2.t1_2
import j2.v1_2
import x0.f0_2

public class TopAppBarColors(
    val containerColor: Long,
    val scrolledContainerColor: Long,
    val navigationIconContentColor: Long,
    val titleContentColor: Long,
    val actionIconContentColor: Long
) {

    /**
     * Returns the container color interpolated between [containerColor] and
     * [scrolledContainerColor] by [colorTransitionFraction], after passing the fraction
     * through a transition curve.
     */
    fun animateContainerColor(colorTransitionFraction: Float): Long {
        return v1_2.g(
            containerColor,
            scrolledContainerColor,
            f0_2.c().a(colorTransitionFraction)
        )
    }

    fun copy(
        containerColor: Long,
        scrolledContainerColor: Long,
        navigationIconContentColor: Long,
        titleContentColor: Long,
        actionIconContentColor: Long
    ): TopAppBarColors {
        // A color equal to t1_2.b.i() means keep this instance's value. Example: copy(red,
        // t1_2.b.i(), …) takes red as the container color but keeps the current scrolled container
        // color.
        val colorCompanion = t1_2.b
        return TopAppBarColors(
            containerColor = if (containerColor != colorCompanion.i()) containerColor else this.containerColor,
            scrolledContainerColor =
            if (scrolledContainerColor != colorCompanion.i()) scrolledContainerColor else this.scrolledContainerColor,
            navigationIconContentColor =
            if (navigationIconContentColor != colorCompanion.i()) navigationIconContentColor
            else this.navigationIconContentColor,
            titleContentColor = if (titleContentColor != colorCompanion.i()) titleContentColor else this.titleContentColor,
            actionIconContentColor =
            if (actionIconContentColor != colorCompanion.i()) actionIconContentColor else this.actionIconContentColor
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other !is TopAppBarColors) return false

        // Colors are compared with t1_2.u rather than ==, and all five must match.
        if (!t1_2.u(containerColor, other.containerColor)) return false
        if (!t1_2.u(scrolledContainerColor, other.scrolledContainerColor)) return false
        if (!t1_2.u(navigationIconContentColor, other.navigationIconContentColor)) return false
        if (!t1_2.u(titleContentColor, other.titleContentColor)) return false
        if (!t1_2.u(actionIconContentColor, other.actionIconContentColor)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the five colors with the 31 multiplier, in the same order as equals.
        var result = t1_2.A(containerColor)
        result = 31 * result + t1_2.A(scrolledContainerColor)
        result = 31 * result + t1_2.A(navigationIconContentColor)
        result = 31 * result + t1_2.A(titleContentColor)
        result = 31 * result + t1_2.A(actionIconContentColor)
        return result
    }
}
