package addnewexpense

import android.app.Application
import android.os.Looper
import android.widget.EditText
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.checklist.expense.ExpenseFormViewModel
import app.res.Id
import app.task.data.ExpenseRepositoryImpl
import budget.list.BudgetListRepository
import budget.usecase.BudgetCreatorImpl
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import remote.task.data.RemoteTaskDataSource
import stubs.backend.Backend

/**
 * Adding an expense on its dialog: the categories come from the backend stand-in, one is picked,
 * description and cost are typed, and Save creates the expense there and hands back its id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddNewExpenseFragmentTest {

    private val backend = Backend.start()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun savesTheExpenseUnderThePickedCategory() {
        backend.collection("budgets")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("title", "Decoration")
            addProperty("categoryTitle", "Decoration")
        }
        val url = "http://${backend.address()}/"
        val service = ExpenseRepositoryImpl(
            RemoteTaskDataSource(HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor()), url, url) { true }
        )
        startKoin { modules(module { viewModel { ExpenseFormViewModel(BudgetListRepository(service), BudgetCreatorImpl(service)) } }) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.ExpenseDialog)
        val activity = controller.setup().get()

        var savedId: Int? = null
        val fragment = AddNewExpenseFragment().apply { setBudgetIdListener { savedId = it } }
        fragment.showNow(activity.supportFragmentManager, null)
        settle()

        val view = fragment.requireView()
        view.findViewById<EditText>(Id.categoryInput).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        settle()
        assertEquals("Decoration", view.findViewById<EditText>(Id.categoryInput).text.toString())

        view.findViewById<EditText>(Id.descriptionInput).setText("Flowers")
        view.findViewById<EditText>(Id.costInput).setText("450")
        view.findViewById<android.view.View>(Id.saveButton).performClick()
        settle()

        assertEquals(2, savedId)
        assertEquals("Flowers", backend.collection("budgets")["2"]!!.get("title").asString)
    }

    /** Lets the stand-in answer and the clock pass the taps' one-second guard. */
    private fun settle() {
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
