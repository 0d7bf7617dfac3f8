/*
 * Models the data behind a task detail screen as one response object whose nested types group each
 * section: related vendor category, budget, articles, saved vendors, recommended vendors (held in
 * pelraNix), a multilead search block, and tracking data. Only taskDetail is a var, so it alone
 * can be replaced after construction.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.taskdetail.model

import androidx.annotation.Keep
import com.google.gson.JsonElement
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.planner.multi.checklist.presentation.commons.models.Article
import net.wellavik.planner.multi.checklist.presentation.commons.models.Budget
import net.wellavik.planner.multi.checklist.presentation.commons.models.ImageOrButton
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskDetail
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.RecommendedVendor
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.Vendor
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.VendorCategory

@Keep
data class TaskDetailResponse(
    var taskDetail: TaskDetail,
    val relatedVendorCategory: RelatedVendorCategory,
    val relatedBudget: Budget,
    val relatedArticles: RelatedArticles,
    val savedVendors: SavedVendors,
    val pelraNix: RecommendedVendors,
    val searchMultileadVendors: SearchMultileadVendors,
    val trackingInfo: NativeDataTracking
) {
    /**
     * vendor holds one Vendor, while SavedVendors holds a list of them.
     */
    @Keep
    data class RelatedVendorCategory(
        val id: Int,
        val title: String,
        val nameForTracking: String,
        val iconName: String,
        val buttonLink: ImageOrButton,
        val linkTitle: String,
        val boxTitle: String,
        val boxSubtitle: String,
        val vendor: Vendor
    )

    /**
     * articles defaults to an empty list only when the constructor is called without it.
     */
    @Keep
    data class RelatedArticles(
        val title: String,
        val viewAll: ImageOrButton,
        val articles: List<Article> = emptyList()
    )

    @Keep
    data class SavedVendors(
        val title: String,
        val link: ImageOrButton,
        val vendors: List<Vendor>
    )

    /**
     * trackingParams stays a raw Gson JsonElement tree, so this type does not fix its shape.
     */
    @Keep
    data class RecommendedVendors(
        val title: String,
        val subtitle: String,
        val button: ImageOrButton,
        val categories: List<VendorCategory>,
        val items: List<RecommendedVendor>,
        val trackingParams: JsonElement
    )

    /**
     * imageUrl is a plain String, unlike the ImageOrButton link beside it.
     */
    @Keep
    data class SearchMultileadVendors(
        val title: String,
        val link: ImageOrButton,
        val imageUrl: String
    )
}
