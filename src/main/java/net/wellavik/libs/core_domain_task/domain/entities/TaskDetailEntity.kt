/*
 * Holds one task's detail as an immutable value whose every field has a default. Its two nested
 * enums map a numeric code back through fromInt and a string name through SerializedName, and any
 * unknown code falls back to NONE.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.CategoryEntity
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.PeriodEntity
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, where
 * zero ids and dates, empty strings and NONE states stand for absent data.
 */
data class TaskDetailEntity(
    val taskId: Int = 0,
    val title: String = "",
    val description: String = "",
    val note: String = "",
    val category: CategoryEntity = CategoryEntity(),
    val date: Long = 0,
    val period: PeriodEntity = PeriodEntity(),
    val banner: BannerEntity = BannerEntity(),
    val isCompleted: Boolean = false,
    val isUserDefined: Boolean = false,
    val isEssential: Boolean = false,
    val isPostponed: Boolean = false,
    val overdue: Boolean = false,
    val relatedVendorCategoryState: VendorCategoryState = VendorCategoryState.NONE,
    val relatedBudgetState: BudgetState = BudgetState.NONE,
    val showVendorSelector: Boolean = false
) {

    /**
     * The private int is the numeric code read by fromInt, while SerializedName gives the string name,
     * so both encodings must stay in step.
     */
    enum class VendorCategoryState(private val value: Int) {
        @SerializedName("none")
        NONE(0),

        @SerializedName("button")
        BUTTON(1),

        @SerializedName("category")
        CATEGORY(2),

        @SerializedName("vendor")
        VENDOR(3);

        companion object {
            fun fromInt(value: Int): VendorCategoryState {
                // This is a linear scan of the constants: fromInt(3) gives VENDOR, while
                // fromInt(7) or a negative code gives NONE instead of throwing.
                return values().firstOrNull { it.value == value } ?: NONE
            }
        }
    }

    enum class BudgetState(private val value: Int) {
        @SerializedName("none")
        NONE(0),

        @SerializedName("button")
        BUTTON(1),

        @SerializedName("category")
        CATEGORY(2);

        companion object {
            fun fromInt(value: Int): BudgetState {
                // This uses the same lookup as VendorCategoryState.fromInt, but only codes 0 to 2
                // exist, so fromInt(3) returns NONE here.
                return values().firstOrNull { it.value == value } ?: NONE
            }
        }
    }
}
