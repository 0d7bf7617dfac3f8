/*
 * Shows a dialog that lists budgets so the user can pick one to relate an expense to, or choose to
 * add a new expense instead. Once the view exists, the view model's state drives it: the loading
 * indicator follows the Loading state, and Content fills the toolbar title, the header texts and
 * the injected adapter. Every way out of the dialog goes through forwardBudgetSelection, which
 * dismisses it. Only a list click carries a budget id to the host's callback. Back and the
 * new-expense header pass no id.
 */
package app.accessibility2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import app.binding3.ListScreenBinding
import app.dialog2.ToolbarDialogFragment
import budgetlist.BudgetAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import relatedexpensemodel.RelatedExpenseContent
import relatedexpensemodel.RelatedExpenseErrors
import relatedexpensemodel.RelatedExpenseViewModel
import relatedexpensemodel.RelatedExpenseViewModelImpl

class RelatedExpenseBottomSheet : ToolbarDialogFragment(), AddRelatedExpenseAccessibilityHost {
    override var viewBinding: ListScreenBinding? = null
    // <editor-fold desc="Properties">

    private var onBudgetSelected: ((Int) -> Unit)? = null
    private var onAddClick: (() -> Unit)? = null
    private var expandAppBar = false
    private val viewModel: RelatedExpenseViewModel by viewModel<RelatedExpenseViewModelImpl>()
    private val adapter: BudgetAdapter by inject()

    /**
     * Computed on first access and then kept, so it holds whatever the binding's app bar was at
     * that moment.
     */
    private val appBar: AppBarLayout? by lazy {
        viewBinding?.appBar
    }

    // </editor-fold>

    companion object {

        // <editor-fold desc="Intent">

        fun newInstance(): RelatedExpenseBottomSheet {
            return RelatedExpenseBottomSheet()
        }

        // </editor-fold>
    }

    // <editor-fold desc="Lifecycle">

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded; the returned view is always the inflated binding's root.
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = ListScreenBinding.inflate(
            inflater,
            container,
            false
        )

        return viewBinding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so that later state updates reaching viewBinding?.let do nothing
        // once the view is gone.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        playAccessibilityTitleForm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.let {
            // Views and the adapter are set up before observing, and the observer is registered
            // before loadContent, so the first emitted state finds a ready list.
            setupViews(it)
        }
        observeViewState()
        viewModel.loadContent()
    }

    // </editor-fold>

    // <editor-fold desc="Bottom Sheet">

    override fun shouldExpandAppBar(): Boolean {
        // Nothing in this class changes expandAppBar, so this returns false.
        return expandAppBar
    }

    // </editor-fold>

    // <editor-fold desc="AddRelatedExpenseAccessibility">

    override fun getLifecycleScope() = lifecycleScope

    override fun getAppBarLayout() = appBar

    // </editor-fold>

    // <editor-fold desc="Observe ViewState">

    private fun observeViewState() {
        // Every state hides the error view, and the loading indicator shows only for Loading;
        // other states beyond Content and Error change nothing else.
        viewModel.state.observe(this) { state ->
            viewBinding?.let { binding ->
                binding.loading.visibleOrGone(state is ViewState.Loading)
                binding.errorView.gone()
            }
            when (state) {
                is ViewState.Content<*> -> renderContent(state)
                is ViewState.Error<*> -> renderError(state)
                else -> {}
            }
        }
    }

    private fun renderContent(state: ViewState.Content<*>) {
        viewBinding?.container?.visible()
        ((state.value as? RelatedExpenseContent.Content))?.let {
            bindContent(it)
        }
    }

    fun renderError(state: ViewState.Error<out Throwable>) {
        if (state.error is RelatedExpenseErrors.LoadError) {
            // Load errors are currently not shown
        }
    }

    // </editor-fold>

    fun setupViews(binding: ListScreenBinding) {
        binding.toolbar.let { toolbar ->
            setupToolbar(
                toolbar,
                onBackClick = {
                    forwardBudgetSelection(
                        budgetId = null
                    )
                }
            )
        }
        // The add callback runs first, then the dialog closes without reporting a budget.
        binding.header.tvRelatedExpenseHeaderNewExpense.setSafeOnClickListener {
            onAddClick?.invoke()
            forwardBudgetSelection(
                budgetId = null
            )
        }
        binding
            .list
            .setupRecyclerView(
                adapter = adapter
            )
    }

    fun bindContent(
        content: RelatedExpenseContent.Content
    ) {
        setToolbarTitle(
            title = content.header.toolbarTitle
        )
        viewBinding?.let { binding ->
            val header = binding.header
            header.subtitleText.text = content.header.subtitle
            header.tvRelatedExpenseHeaderNewExpense.text = content.header.title
            // An empty item list hides the list, but the adapter is still updated with it,
            // clearing old rows.
            binding.list.visibleOrGone(
                visible = content.items.isNotEmpty()
            )
        }
        adapter.updateItems(content.items)
    }

    // <editor-fold desc="Observers">

    fun setOnBudgetSelected(callback: ((Int) -> Unit)?) {
        onBudgetSelected = callback
    }

    fun setOnAddClick(callback: (() -> Unit)?) {
        onAddClick = callback
    }

    // </editor-fold>

    fun forwardBudgetSelection(
        budgetId: Int?
    ) {
        // A null id skips the callback, while dismiss runs either way; for example, clicking
        // budget 7 calls onBudgetSelected(7) and then closes.
        budgetId?.let { value ->
            onBudgetSelected?.invoke(value)
        }
        dismiss()
    }

    /**
     * Declared inside the fragment so the click handler can reach forwardBudgetSelection; the
     * adapter parameter shadows the injected field.
     */
    fun RecyclerView.setupRecyclerView(
        adapter: BudgetAdapter
    ) {
        // Signals that adapter changes do not resize the RecyclerView itself.
        setHasFixedSize(true)
        layoutManager = SmoothScrollLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.setOnBudgetClicked { budgetId ->
            forwardBudgetSelection(budgetId)
        }
        // Assigns the RecyclerView's own adapter property, not the fragment's field.
        this.adapter = adapter
    }
}
