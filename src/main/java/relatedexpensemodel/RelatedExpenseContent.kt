package relatedexpensemodel

import app.expense.list.CategoryItem

/**
 * What the related expense sheet shows: its header texts and the expenses grouped by category.
 */
sealed class RelatedExpenseContent {
    class Header(val toolbarTitle: String, val subtitle: String, val title: String)

    class Content(val header: Header, val items: List<CategoryItem>) : RelatedExpenseContent()
}
