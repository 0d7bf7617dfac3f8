/*
 * Converts the nullable remote task-API models into the domain entities the rest of the task
 * feature uses, substituting a fixed default for every missing value. Missing strings become
 * empty, missing numbers become 0 or a marked value such as -1, missing flags become false,
 * missing lists become empty lists, and missing tracking JSON becomes a new empty JsonObject.
 * Larger mappers delegate to smaller ones: task lists and single tasks go through
 * toTaskItemEntity, task details and items go through toBannerEntity, and nearly every link or
 * button goes through toImageOrButtonEntity. The functions keep no state, so they can be called in
 * any order.
 */
package ea0

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteArticleEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteBannerEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteBannerTypeEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteBudgetEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteExpenseListEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteRecommendedVendorsEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteRelatedArticlesEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteRelatedVendorCategoryEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteSavedVendorsEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteSearchMultileadVendorsEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskItemEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteVendorEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.task.RemoteTaskResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteCategoryEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemotePeriodEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteTaskFormResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteHeaderEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteTaskGroupEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteTaskListResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.BannerEntity
import net.wellavik.libs.core_domain_task.domain.entities.BudgetEntity
import net.wellavik.libs.core_domain_task.domain.entities.ExpenseListEntity
import net.wellavik.libs.core_domain_task.domain.entities.RecommendedVendorsEntity
import net.wellavik.libs.core_domain_task.domain.entities.RelatedArticlesEntity
import net.wellavik.libs.core_domain_task.domain.entities.RelatedVendorCategoryEntity
import net.wellavik.libs.core_domain_task.domain.entities.SavedVendorsEntity
import net.wellavik.libs.core_domain_task.domain.entities.SearchMultileadVendorsEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskItemEntity
import net.wellavik.libs.core_domain_task.domain.entities.TitlePriceEntity
import net.wellavik.libs.core_domain_task.domain.entities.VendorEntity
import net.wellavik.libs.core_domain_task.domain.entities.task.TaskResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.CategoryEntity
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.PeriodEntity
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.TaskFormResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.HeaderEntity
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.TaskGroupEntity
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.TaskListResponseEntity

/**
 * Shared converter for every link, button and image object in this file. Absent trackingParams
 * become a new empty JsonObject, so callers can read tracking data without a null check.
 */
fun RemoteImageOrButtonEntity.toImageOrButtonEntity(): ImageOrButtonEntity = ImageOrButtonEntity(
    title = title.orEmpty(),
    url = url.orEmpty(),
    trackingParams = trackingParams ?: JsonObject()
)

/**
 * The header is built from positional arguments, total first and completed second, so swapping
 * them would silently swap the counts. When the header is missing, the result is HeaderEntity(0,
 * 0).
 */
fun RemoteTaskListResponseEntity.toTaskListResponseEntity(): TaskListResponseEntity =
    TaskListResponseEntity(
        header = HeaderEntity(header?.totalTasks ?: 0, header?.completedTasks ?: 0),
        postponedBanner = obvabexBanner?.let {
            // postponedBanner is built from the remote obvabexBanner field and stays null when
            // that field is absent; it is not replaced by an empty banner. Inside it, missing
            // titles become empty strings.
            TaskListResponseEntity.PostponedBannerEntity(
                title = it.title.orEmpty(),
                buttonTitle = it.buttonTitle.orEmpty()
            )
        },
        taskGroups = taskGroups?.map { res ->
            TaskGroupEntity(
                toast = res.toast.orEmpty(),
                title = res.title.orEmpty(),
                subtitle = res.subtitle.orEmpty(),
                items = res.items?.map { it.toTaskItemEntity() } ?: emptyList()
            )
        } ?: emptyList(),
        trackingInfo = trackingInfo ?: JsonObject()
    )

/**
 * Each absent scalar gets a neutral default: taskId 0, date 0L, and every flag false. An absent
 * category or banner becomes a default-constructed entity rather than null, so UI code can read
 * nested fields directly.
 */
fun RemoteTaskItemEntity.toTaskItemEntity(): TaskItemEntity =
    TaskItemEntity(
        taskId = taskId ?: 0,
        isCompleted = isCompleted ?: false,
        title = title.orEmpty(),
        category = category?.toCategoryEntity() ?: CategoryEntity(),
        isUserDefined = isUserDefined ?: false,
        date = date ?: 0L,
        isOverdue = isOverdue ?: false,
        isEssential = isEssential ?: false,
        isPostponed = isPostponed ?: false,
        banner = banner?.toBannerEntity() ?: BannerEntity(),
        showVendorSelector = showVendorSelector ?: false
    )

/**
 * Each list maps element by element and keeps the server's order. A null list becomes an empty
 * list, so a response with neither field yields a form with no periods and no categories.
 */
fun RemoteTaskFormResponseEntity.toTaskFormResponseEntity(): TaskFormResponseEntity =
    TaskFormResponseEntity(
        periods = periods?.map { it.toPeriodEntity() } ?: emptyList(),
        categories = categories?.map { it.toCategoryEntity() } ?: emptyList()
    )

/**
 * Id defaults to 0 and every text field defaults to empty. This is also used for categories nested
 * in task items and task details.
 */
fun RemoteCategoryEntity.toCategoryEntity(): CategoryEntity =
    CategoryEntity(id = id ?: 0, text = text.orEmpty(), icon = icon.orEmpty(), url = url.orEmpty())

/**
 * Same defaults as categories: id 0 and empty text.
 */
fun RemotePeriodEntity.toPeriodEntity(): PeriodEntity = PeriodEntity(id = id ?: 0, text = text.orEmpty())

/**
 * Repeats toTaskItemEntity field by field, but reads through the nullable task wrapper. A response
 * with no task at all still yields a TaskItemEntity in which every field holds its default, for
 * example taskId 0 and isCompleted false. Any field added to TaskItemEntity must be mapped in both
 * places.
 */
fun RemoteTaskResponseEntity.toTaskResponseEntity(): TaskResponseEntity =
    TaskResponseEntity(
        task = TaskItemEntity(
            taskId = task?.taskId ?: 0,
            isCompleted = task?.isCompleted ?: false,
            title = task?.title.orEmpty(),
            category = task?.category?.toCategoryEntity() ?: CategoryEntity(),
            isUserDefined = task?.isUserDefined ?: false,
            date = task?.date ?: 0L,
            isOverdue = task?.isOverdue ?: false,
            isEssential = task?.isEssential ?: false,
            isPostponed = task?.isPostponed ?: false,
            banner = task?.banner?.toBannerEntity() ?: BannerEntity(),
            showVendorSelector = task?.showVendorSelector ?: false
        )
    )

/**
 * A missing rating becomes -1.0F rather than 0, so a vendor with no rating can be told apart from
 * one rated 0. The review count defaults to 0.
 */
fun RemoteVendorEntity.toVendorEntity(): VendorEntity = VendorEntity(
    id = id ?: 0,
    name = name.orEmpty(),
    numOfReviews = numOfReviews ?: 0,
    rate = rate ?: -1.0F,
    location = location.orEmpty(),
    imageUrl = imageUrl.orEmpty(),
    url = url.orEmpty()
)

/**
 * Each section is mapped by its own converter below. An absent section becomes a
 * default-constructed entity, so the detail response never holds a null section. The pelraNix
 * field is converted with toRecommendedVendorsEntity.
 */
fun RemoteTaskDetailResponseEntity.toTaskDetailResponseEntity(): TaskDetailResponseEntity =
    TaskDetailResponseEntity(
        taskDetail = taskDetail?.toTaskDetailEntity() ?: TaskDetailEntity(),
        relatedVendorCategory = relatedVendorCategory?.toRelatedVendorCategoryEntity()
            ?: RelatedVendorCategoryEntity(),
        relatedBudget = relatedBudget?.toBudgetEntity() ?: BudgetEntity(),
        relatedArticles = relatedArticles?.toRelatedArticlesEntity() ?: RelatedArticlesEntity(),
        savedVendors = savedVendors?.toSavedVendorsEntity() ?: SavedVendorsEntity(),
        pelraNix = pelraNix?.toRecommendedVendorsEntity()
            ?: RecommendedVendorsEntity(),
        searchMultileadVendors = searchMultileadVendors?.toSearchMultileadVendorsEntity()
            ?: SearchMultileadVendorsEntity(),
        trackingInfo = trackingInfo ?: JsonObject()
    )

/**
 * The five banner variants are mapped independently. Any variant missing from the remote object
 * stays null, which is unlike the other mappers in this file that substitute defaults. Within a
 * variant that is present, missing strings become empty, missing check-in and check-out times
 * become 0L, and missing buttons or images become default ImageOrButtonEntity values.
 */
fun RemoteBannerEntity.toBannerEntity(): BannerEntity = BannerEntity(
    accommodation = accommodation?.let { accComm ->
        BannerEntity.Accommodation(
            title = accComm.title.orEmpty(),
            subtitle = accComm.subtitle.orEmpty(),
            zipCode = accComm.zipCode.orEmpty(),
            checkIn = accComm.checkIn ?: 0L,
            checkOut = accComm.checkOut ?: 0L,
            button = accComm.button?.toImageOrButtonEntity() ?: ImageOrButtonEntity()
        )
    },

    generic = generic?.let { gen ->
        BannerEntity.Generic(
            title = gen.title.orEmpty(),
            subtitle = gen.subtitle.orEmpty(),
            image = gen.image?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
            button = gen.button?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
            subtitleImage = gen.subtitleImage.orEmpty()
        )
    },

    website = website?.let { web ->
        BannerEntity.Website(
            imageUrl = web.imageUrl.orEmpty(),
            title = web.title.orEmpty(),
            button = web.button?.toImageOrButtonEntity() ?: ImageOrButtonEntity()
        )
    },

    button = button?.let { but ->
        BannerEntity.Button(
            title = but.title.orEmpty(),
            url = but.url.orEmpty()
        )
    },

    deals = deals?.let { d ->
        BannerEntity.Deals(
            title = d.title.orEmpty(),
            subtitle = d.subtitle.orEmpty(),
            link = d.link?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
            deals = d.deals?.map {
                // Each deal keeps its position in the list. A missing dealId becomes -1 rather
                // than 0, and a null deals list gives an empty list rather than null.
                BannerEntity.Deals.Item(
                    dealId = it.dealId ?: -1,
                    title = it.title.orEmpty(),
                    description = it.description.orEmpty(),
                    imageUrl = it.imageUrl.orEmpty()
                )
            } ?: emptyList()
        )
    }
)

/**
 * isPostponed is read from the remote isObvabex field. Both state codes default to 0 when absent
 * and are passed to their enum's fromInt to produce the typed state. The banner and period fall
 * back to default-constructed entities.
 */
fun RemoteTaskDetailEntity.toTaskDetailEntity(): TaskDetailEntity =
    TaskDetailEntity(
        taskId = taskId ?: 0,
        title = title.orEmpty(),
        description = description.orEmpty(),
        note = note.orEmpty(),
        category = category?.toCategoryEntity() ?: CategoryEntity(),
        date = date ?: 0L,
        period = period?.toPeriodEntity() ?: PeriodEntity(),
        banner = banner?.toBannerEntity() ?: BannerEntity(),
        isCompleted = isCompleted ?: false,
        isUserDefined = isUserDefined ?: false,
        isEssential = isEssential ?: false,
        isPostponed = isObvabex ?: false,
        overdue = overdue ?: false,
        relatedVendorCategoryState = TaskDetailEntity.VendorCategoryState.fromInt(relatedVendorCategoryState ?: 0),
        relatedBudgetState = TaskDetailEntity.BudgetState.fromInt(relatedBudgetState ?: 0)
    )

/**
 * The id, title and icon come from the nested category object, so they all fall back together, to
 * 0 and empty strings, when category is null. The tracking name is read from a top-level field
 * instead and is not affected.
 */
fun RemoteRelatedVendorCategoryEntity.toRelatedVendorCategoryEntity(): RelatedVendorCategoryEntity =
    RelatedVendorCategoryEntity(
        id = category?.categoryId ?: 0,
        title = category?.title.orEmpty(),
        nameForTracking = categoryNameForTracking.orEmpty(),
        iconName = category?.iconName.orEmpty(),
        buttonLink = buttonLink?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
        linkTitle = linkTitle.orEmpty(),
        boxTitle = boxTitle.orEmpty(),
        boxSubtitle = boxSubtitle.orEmpty(),
        vendor = vendor?.toVendorEntity() ?: VendorEntity()
    )

/**
 * A missing budgetId becomes -1, while ExpenseListEntity.Budget below uses 0 for the same case.
 * The paid and estimated-cost amounts are kept as the raw strings from the server and are grouped
 * into TitlePriceEntity pairs with their titles.
 */
fun RemoteBudgetEntity.toBudgetEntity(): BudgetEntity =
    BudgetEntity(
        budgetId = budgetId ?: -1,
        title = title.orEmpty(),
        category = category.orEmpty(),
        editLink = editLink?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
        paid = TitlePriceEntity(
            title = paidTitle.orEmpty(),
            price = paidPrice.orEmpty()
        ),
        estimatedCost = TitlePriceEntity(
            title = estimatedCostTitle.orEmpty(),
            price = estimatedCostPrice.orEmpty()
        )
    )

/**
 * Maps one article with all four fields defaulting to empty strings. The result is used only
 * inside the related-articles list.
 */
fun RemoteArticleEntity.toArticle(): RelatedArticlesEntity.Article =
    RelatedArticlesEntity.Article(
        title = title.orEmpty(),
        category = category.orEmpty(),
        imageUrl = imageUrl.orEmpty(),
        link = link.orEmpty()
    )

/**
 * Articles keep the server's order. A null list gives no articles, and a missing view-all link
 * becomes a default ImageOrButtonEntity.
 */
fun RemoteRelatedArticlesEntity.toRelatedArticlesEntity(): RelatedArticlesEntity =
    RelatedArticlesEntity(
        title = title.orEmpty(),
        viewAll = viewAll?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
        articles = articles?.map { article -> article.toArticle() } ?: emptyList()
    )

/**
 * Each saved vendor goes through toVendorEntity, so any vendor without a rating gets -1.0F.
 */
fun RemoteSavedVendorsEntity.toSavedVendorsEntity(): SavedVendorsEntity =
    SavedVendorsEntity(
        title = title.orEmpty(),
        link = link?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
        vendors = vendors?.map { res -> res.toVendorEntity() } ?: emptyList()
    )

/**
 * categoryId and thumbnailId are kept as strings here, unlike the numeric category ids elsewhere
 * in this file. A missing id becomes an empty string rather than 0.
 */
fun RemoteRecommendedVendorsEntity.VendorCategory.toVendorCategory(): RecommendedVendorsEntity.VendorCategory =
    RecommendedVendorsEntity.VendorCategory(
        title = title.orEmpty(),
        categoryId = categoryId.orEmpty(),
        thumbnailId = thumbnailId.orEmpty(),
        trackingParams = trackingParams ?: JsonObject()
    )

/**
 * A missing rating becomes -1.0F, as in toVendorEntity, and a missing review count becomes 0. The
 * match value stays a string and defaults to empty.
 */
fun RemoteRecommendedVendorsEntity.VendorItem.toVendorItem(): RecommendedVendorsEntity.VendorItem =
    RecommendedVendorsEntity.VendorItem(
        title = title.orEmpty(),
        image = image.orEmpty(),
        url = url.orEmpty(),
        location = location.orEmpty(),
        match = match.orEmpty(),
        rating = rating ?: -1.0F,
        numOfReviews = numOfReviews ?: 0,
        trackingParams = trackingParams ?: JsonObject()
    )

/**
 * Categories and items are mapped separately and keep their own orders. Either list may be empty
 * while the other is not.
 */
fun RemoteRecommendedVendorsEntity.toRecommendedVendorsEntity(): RecommendedVendorsEntity =
    RecommendedVendorsEntity(
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        button = button?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
        trackingParams = trackingParams ?: JsonObject(),
        categories = categories?.map { res -> res.toVendorCategory() } ?: emptyList(),
        items = items?.map { res -> res.toVendorItem() } ?: emptyList()
    )

/**
 * Both the image URL and the title default to empty strings, and a missing link becomes a default
 * ImageOrButtonEntity.
 */
fun RemoteSearchMultileadVendorsEntity.toSearchMultileadVendorsEntity(): SearchMultileadVendorsEntity =
    SearchMultileadVendorsEntity(
        title = title.orEmpty(),
        link = link?.toImageOrButtonEntity() ?: ImageOrButtonEntity(),
        imageUrl = imageUrl.orEmpty()
    )

/**
 * A missing budgetId becomes 0 here, not the -1 used by toBudgetEntity.
 */
fun RemoteExpenseListEntity.Budget.toExpenseBudgetEntity(): ExpenseListEntity.Budget =
    ExpenseListEntity.Budget(
        budgetId = budgetId ?: 0,
        title = title.orEmpty()
    )

/**
 * Budgets keep the server's order within their category. A null list gives a category with no
 * budgets.
 */
fun RemoteExpenseListEntity.Category.toExpenseCategoryEntity(): ExpenseListEntity.Category =
    ExpenseListEntity.Category(
        title = title.orEmpty(),
        budgets = budgets?.map { budget -> budget.toExpenseBudgetEntity() } ?: emptyList()
    )

/**
 * Produces a two-level structure of categories, each holding its budgets. A null categories list
 * gives an expense list with its titles but no categories.
 */
fun RemoteExpenseListEntity.toExpenseListEntity(): ExpenseListEntity =
    ExpenseListEntity(
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        linkTitle = linkTitle.orEmpty(),
        categories = categories?.map { cat -> cat.toExpenseCategoryEntity() } ?: emptyList()
    )
