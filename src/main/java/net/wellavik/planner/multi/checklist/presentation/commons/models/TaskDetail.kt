/*
 * Holds one checklist task's full details, with two nested enums whose constants Gson maps to and
 * from lowercase JSON strings.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The var fields note, isCompleted and relatedBudgetState can be changed in place, which also
 * changes data-class equals and hashCode.
 */
@Keep
data class TaskDetail(
    val taskId: Int,
    val title: String,
    val description: String,
    var note: String,
    val category: Category,
    val date: Long,
    val period: Period,
    val banner: Banner,
    var isCompleted: Boolean,
    val isUserDefined: Boolean,
    val isEssential: Boolean,
    val isPostponed: Boolean,
    val overdue: Boolean,
    val relatedVendorCategoryState: VendorCategoryState,
    var relatedBudgetState: BudgetState,
    val showVendorSelector: Boolean
) {
    @Keep
    enum class VendorCategoryState {
        /**
         * Gson reads "none" as NONE and writes NONE as "none"; the other constants follow this
         * pattern.
         */
        @SerializedName("none")
        NONE,

        @SerializedName("button")
        BUTTON,

        @SerializedName("category")
        CATEGORY,

        @SerializedName("vendor")
        VENDOR
    }

    /**
     * Unlike VendorCategoryState, it has no VENDOR constant.
     */
    @Keep
    enum class BudgetState {
        @SerializedName("none")
        NONE,

        @SerializedName("button")
        BUTTON,

        @SerializedName("category")
        CATEGORY
    }
}
