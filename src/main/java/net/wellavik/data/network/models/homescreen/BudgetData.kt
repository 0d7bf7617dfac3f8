/*
 * Wraps an optional budget response, which may be null.
 */
package net.wellavik.data.network.models.homescreen

data class BudgetData(val response: BudgetResponse?)
