/*
 * Lets any implementing view build one spoken description from a format string, with null values
 * passed to it as empty strings.
 */
package net.wellavik.planner.ui.views.reviewsummary

import android.view.View
import app.res2.StringIds

interface AccessibleReviewSummary {

    fun View.setAccessibleDescription(
        title: String?,
        subtitle: String?,
        count: Int?,
        rating: Float?
    ) {
        contentDescription = resources.getString(
            StringIds.reviewSummaryDescription,
            title.orEmpty(),
            subtitle.orEmpty(),
            count?.toString().orEmpty(),
            rating?.toString().orEmpty()
        )
    }

}
