/*
 * Carries only a budget's integer id, so equal ids make equal instances.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model

import androidx.annotation.Keep

@Keep
data class Budget(val budgetId: Int)
