package net.wellavik.data.network.models.homescreen

import com.google.gson.annotations.SerializedName

data class BudgetResponse(
    val title: String?,
    val estimatedCost: Cost?,
    val finalCost: Cost?,
    val background: BackgroundData?,
    val button: LinkData?
) : CardData() {
    /**
     * SerializedName names the key num and lists value as an alternate, so either key fills value, kept
     * as a String.
     */
    data class Cost(val title: String?, @SerializedName(alternate = arrayOf("value"), value = "num") val value: String?)
}
