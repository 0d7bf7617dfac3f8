package relatedexpensemodel

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.accessibility2.RelatedExpenseBottomSheet
import app.task.data.ExpenseRepositoryImpl
import app.usecase2.ExpenseListUseCase
import budgetlist.BudgetAdapter
import checklist4.ExpenseBudgetViewHolder
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.google.gson.JsonObject
import java.time.Duration
import net.wellavik.launcher.awaitMain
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
import remote.task.data.RemoteTaskDataSource
import stubs.backend.Backend

/**
 * Linking an expense to a task: the sheet lists the stand-in's expenses by category, and a tap on
 * one hands its id back to the task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelatedExpenseBottomSheetTest {

    private val backend = Backend.start()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun aTappedExpenseIsHandedBack() {
        backend.collection("budgets")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("title", "Flowers")
            addProperty("categoryTitle", "Decoration")
        }
        val url = "http://${backend.address()}/"
        val service = ExpenseRepositoryImpl(
            RemoteTaskDataSource(HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor()), url, url) { true }
        )
        startKoin {
            modules(module {
                viewModel { RelatedExpenseViewModelImpl(ExpenseListUseCase(service)) }
                factory { BudgetAdapter() }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        var linked: Int? = null
        val sheet = RelatedExpenseBottomSheet.newInstance().apply { setOnBudgetSelected { linked = it } }
        sheet.showNow(activity.supportFragmentManager, null)

        val list = sheet.viewBinding!!.list
        var row: RecyclerView.ViewHolder? = null
        awaitMain {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .firstOrNull { it is ExpenseBudgetViewHolder }
            row != null
        }
        // Taps are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row!!.itemView.performClick()
        awaitMain { linked != null }

        assertEquals(1, linked)
    }
}
