/*
 * Wires ExpenseRepositoryImpl over RemoteTaskDataSource and an HttpClientImpl aimed at the
 * backend, then runs three callers over that one service. BudgetCreatorImpl creates an expense,
 * BudgetListRepository reads the categories and ExpenseListUseCase reads the expenses grouped by
 * category. Every call is blocked on with blockingGet, so the steps run in order. The backend
 * starts once per class and is shared by all of its tests.
 */
package budget.list

import android.app.Application
import app.task.data.ExpenseRepositoryImpl
import app.usecase2.ExpenseListUseCase
import budget.usecase.BudgetCreatorImpl
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model.Budget
import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.task.data.RemoteTaskDataSource
import stubs.backend.Backend

/**
 * The budget through its own use cases on the app's HttpClient: an expense added (POST
 * checklist/task/budget) to a category of the budget's categories list is then in the expense list
 * by that category, both read back from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BudgetListStandInTest {

    @Test
    fun anAddedExpenseIsListedUnderItsCategory() {
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        val url = "http://${backend.address()}/"
        // Both base URLs given to RemoteTaskDataSource are the backend's address, so whichever one
        // a request uses reaches it.
        val service = ExpenseRepositoryImpl(RemoteTaskDataSource(httpClient, url, url) { true })

        // Seeds category 1 ("Decoration"). The expense created next names id 1, and both reads
        // expect this title.
        backend.collection("budgets")["1"] = com.google.gson.JsonObject().apply {
            addProperty("id", 1)
            addProperty("title", "Decoration")
            addProperty("categoryTitle", "Decoration")
        }
        // Creates "Flowers" with amount 450 in category 1. The cast to Success below throws
        // ClassCastException on any other result, which fails the test.
        val created = BudgetCreatorImpl(service).create("Flowers", 1, 450f, Budget::class).blockingGet()
        val budgetId = (created as Success).value.budgetId

        val categories = BudgetListRepository(service).fetchList(ExpenseList.Budget::class).blockingGet()
        // Lists only the seeded category; the new expense does not appear as a category of its
        // own.
        assertEquals(listOf(ExpenseList.Budget(1, "Decoration")), (categories as Success).value)

        val expenses = ExpenseListUseCase(service).fetch(ExpenseList::class).blockingGet()
        // single() throws unless exactly one category comes back, so the expense must land in the
        // seeded one.
        val category = (expenses as Success).value.categories.single()
        // The seeded entry comes first, followed by the created expense under the id returned at
        // creation.
        assertEquals(listOf(ExpenseList.Budget(1, "Decoration"), ExpenseList.Budget(budgetId, "Flowers")), category.budgets)
    }

    companion object {
        /**
         * The backend is shared by the whole class, started in BeforeClass and closed in
         * AfterClass, so its collections are not reset between tests.
         */
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
        }
    }
}
