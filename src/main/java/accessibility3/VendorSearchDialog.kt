/*
 * A full-screen dialog fragment for searching vendors in one category, picking one, marking it as
 * hired, and then adding it or opening a search. The Factory fills the instance fields. onCreate
 * restores the string ids and subscribes to the view model. onViewCreated sets the texts and
 * keyboard and hands the category and callbacks to the view model. The first onStart wires the
 * list and the click listeners. Typed text goes to the view model's query subject, and the view
 * model's LiveData outputs drive the visibility, the list redraws and dismissal.
 */
package accessibility3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.ToolbarDialogFragment
import databinding.VendorSearchBinding
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.planner.features.vendor_search.models.SearchVendorItem
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import vendorsearch.VendorSearchAdapter
import vendorsearch.viewmodel.DefaultVendorSearchViewModel
import vendorsearch.viewmodel.VendorSearchViewModel

class VendorSearchDialog : ToolbarDialogFragment(true), AccessibilityAnnouncer {

    override fun shouldExpandAppBar() = false
    override fun getAppBarLayout(): AppBarLayout? = null

    /**
     * Shown above the search only when non-empty, in applyContestText.
     */
    private var contestText: String? = null
    private var binding: VendorSearchBinding? = null
    private var addNewVendorCallback: ((String, String) -> Unit)? = null
    private var searchClickedCallback: ((String) -> Unit)? = null
    private var vendorSelectedCallback: ((SearchVendorItem) -> Unit)? = null
    private var vendorSearchCategory: VendorSearchCategory? = null
    /**
     * These four ids stay 0 unless create or the saved state sets them. They must be real string
     * ids before the view is built, because getString and setText resolve them.
     */
    private var titleRes: Int = 0
    private var headerRes: Int = 0
    private var notFoundRes: Int = 0
    private var notFoundButtonRes: Int = 0
    private var hiredDefault: Boolean = false
    private var showAddSectionWhenVendorClicked: Boolean = false
    private var addVendorSuccessCallback: ((String) -> Unit)? = null
    private var showStillLookingSection = true
    /**
     * Lets the one-time list and listener setup run only on the first onStart, so a restart does
     * not register listeners again.
     */
    private var firstStart = true

    /**
     * The parameters resolve lazily, on first use in setupRecyclerView during the first onStart,
     * so notFoundRes and notFoundButtonRes already hold their ids by then.
     */
    private val adapter: VendorSearchAdapter by inject {
        parametersOf(
            getString(notFoundRes),
            getString(notFoundButtonRes)
        )
    }

    /**
     * First touched in onCreate through observeViewModel. hiredDefault must therefore be set
     * before onCreate, as create does. A view model kept across recreation is reused, and its
     * parameters are not read again.
     */
    private val viewModel: VendorSearchViewModel by viewModel<DefaultVendorSearchViewModel> {
        parametersOf(hiredDefault)
    }

    private fun applyHeaders() {
        applyContestText()
        applyTitle()
    }

    /**
     * Reads the category name from the view model, so the label matches the category copied in
     * onViewCreated.
     */
    private fun applyTitle() {
        binding?.searchButton?.let { text ->
            text.text = getString(
                DeepLinkActions.searchInCategoryFormat,
                viewModel.vendorSearchCategory.name
            )
        }
    }

    private fun applyContestText() {
        binding?.contestTextView?.let { text ->
            text.visibleOrGone(contestText.isNullOrEmpty().not())
            text.text = contestText
        }
    }

    private fun observeViewModel() {
        // Hides the keyboard tied to the search field before dismissing the dialog.
        viewModel.openUrlEvent.observe(this) {
            it?.handle {
                context?.hideKeyboard(binding?.etVendorSearch)
                dismiss()
            }
        }
        viewModel.closeEvent.observe(this) {
            // Clearing the field fires the TextWatcher, which pushes an empty query and hides
            // ivInputX.
            it.handle {
                binding?.etVendorSearch?.text = null
            }
        }
        // The spinner and the lens icon swap places: loading true shows vendorLoading and hides
        // miniLens.
        viewModel.isLoading.observe(this) {
            binding?.apply {
                vendorLoading.visibleOrGone(it)
                miniLens.visibleOrGone(!it)

                announceIfEnabled(it)
            }
        }
        // When showStillLookingSection is false, the section is forced gone on every emission,
        // whatever visibility the view model sends.
        viewModel.clearVisibility.observe(this) { visibility ->
            if (showStillLookingSection) {
                binding?.stillLookingSection?.visibility = visibility
            } else {
                binding?.stillLookingSection?.gone()
            }
        }
        // true gives hiredIcon and false gives notHiredIcon. The tag stores that same resource id,
        // so the current state can be read back from the view.
        viewModel.hired.observe(this) {
            binding?.hiredIcon?.apply {
                (if (it) VendorSearchDrawables.hiredIcon else null)?.let {
                    setImageResource(it)
                } ?: setImageResource(VendorSearchDrawables.notHiredIcon)
                tag = if (it) VendorSearchDrawables.hiredIcon else VendorSearchDrawables.notHiredIcon
            }
        }
        // setText triggers onTextChanged, so selecting a vendor also sends its name to the query
        // subject as a new search.
        viewModel.selectedName.observe(this) {
            binding?.apply {
                etVendorSearch.setText(it)
                addButton.text = getString(DeepLinkActions.addVendorFormat, it)
            }
        }
        viewModel.vendorSelected.observe(this) {
            binding?.apply {
                vendorSection.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // The adapter was given the vendorItems LiveData itself in setupRecyclerView, so only a
        // full redraw is requested here.
        viewModel.vendorItems.observe(this) {
            adapter.notifyDataSetChanged()
        }
        // addVisibility is applied to vendorList, not to addButton.
        viewModel.addVisibility.observe(this) {
            binding?.apply {
                vendorList.visibility = it
            }
        }
    }

    /**
     * Only vendorSelectedCallback is read on each click, through getVendorSelectedCallback. The
     * other callbacks reach the view model only in onViewCreated, so they must be set before that
     * runs.
     */
    fun setAddNewVendorCallback(callback: ((String, String) -> Unit)?) {
        addNewVendorCallback = callback
    }

    fun setSearchClickedCallback(callback: ((String) -> Unit)?) {
        searchClickedCallback = callback
    }

    fun setContestText(text: String?) {
        contestText = text
    }

    fun setVendorSelectedCallback(callback: ((SearchVendorItem) -> Unit)?) {
        vendorSelectedCallback = callback
    }

    fun setAddVendorSuccessCallback(callback: ((String) -> Unit)?) {
        addVendorSuccessCallback = callback
    }

    /**
     * An item click calls the outside callback first and then viewModel.selectVendor. The
     * selectVendor call can, through selectedName, rewrite the search text.
     */
    private fun VendorSearchBinding.setupRecyclerView() {
        adapter.setItems(viewModel.vendorItems)
        adapter.setOnItemClick { vendor ->
            getVendorSelectedCallback()?.invoke(vendor)
            viewModel.selectVendor(vendor)
        }
        adapter.setOnNotFoundButtonClick {
            viewModel.submitSelection()
        }

        vendorList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@VendorSearchDialog.adapter

            // Adds the divider only when no decoration exists, so a second call on the same
            // RecyclerView does not stack dividers. The !! throws if the drawable cannot be
            // loaded.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                        setDrawable(context.drawable(VendorSearchDrawables.listDivider)!!)
                    }
                )
            }

            hideKeyboardOnScroll(etVendorSearch)
        }
    }

    private fun VendorSearchBinding.setupListeners() {
        newVendorButton.setOnClickListener {
            viewModel.fireOpenEventNow()
        }
        searchButton.setOnClickListener {
            viewModel.openSelectedVendor()
        }
        addButton.setOnClickListener {
            viewModel.addSelectedVendor()
        }
        // hiredIcon and clearInputSecondary both call toggleHired, so either one flips the hired
        // state.
        hiredIcon.setOnClickListener {
            viewModel.toggleHired()
        }
        clearInputSecondary.setOnClickListener {
            viewModel.toggleHired()
        }
        ivInputX.setOnClickListener {
            viewModel.requestClose()
        }

        etVendorSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // no-op
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            // Sends the whole current text on every change, not the changed range. The clear
            // button shows only while the field has text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.getQuerySubject().onNext(s.toString())
                ivInputX.visibleOrGone(s.isNullOrEmpty().not())
            }
        })
    }

    /**
     * Saved ids override the field defaults, which a system-recreated instance starts from.
     * Observers use the fragment as lifecycle owner and outlive the view, which is why each one
     * reaches the views through binding?.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            titleRes = it.getInt("titleRes", titleRes)
            headerRes = it.getInt("headerRes", headerRes)
            notFoundRes = it.getInt("notFoundRes", notFoundRes)
            notFoundButtonRes = it.getInt("notFoundButtonRes", notFoundButtonRes)
        }
        setStyle(DialogFragment.STYLE_NORMAL, OnClickAction.dialogStyle)
        observeViewModel()
    }

    /**
     * Only the four string ids survive. The callbacks, flags, category and contest text do not.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("titleRes", titleRes)
        outState.putInt("headerRes", headerRes)
        outState.putInt("notFoundRes", notFoundRes)
        outState.putInt("notFoundButtonRes", notFoundButtonRes)
    }

    fun getVendorSelectedCallback(): ((SearchVendorItem) -> Unit)? {
        return vendorSelectedCallback
    }

    /**
     * The no-title feature is requested here because requestFeature must come before the dialog's
     * content is set.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VendorSearchBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * Dropping the binding lets the observers, which outlive the view, skip their view updates
     * until a new view is inflated.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Hides the keyboard on every dismissal, whatever caused it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        context?.hideKeyboard()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        binding?.applyCheckTextDescription()
    }

    /**
     * onViewStateRestored runs before onStart. Its screen-width by wrap-content size is therefore
     * replaced here on every start by full screen.
     */
    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        if (firstStart) {
            firstStart = false
            // The first show and later restarts use different window animations.
            dialog?.window?.setWindowAnimations(OnClickAction.firstStartAnimations)
            applyHeaders()
            binding?.apply {
                setupRecyclerView()
                setupListeners()
            }
        } else {
            dialog?.window?.setWindowAnimations(OnClickAction.restartAnimations)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            titleText.setText(titleRes)
            headerText.setText(headerRes)
            context?.apply {
                // The keyboard opens on its own only when accessibility is off. Tapping outside
                // the field still hides it either way.
                if (!isAccessibilityEnabled()) {
                    showKeyboard(etVendorSearch)
                }
                hideKeyboardWhenTapOutside(root)
            }
            announceDefault()
        }
        // The category is copied only when create set it. A recreated instance leaves the view
        // model's current category as it is.
        vendorSearchCategory?.let { viewModel.vendorSearchCategory = it }
        // showAddSectionWhenVendorClicked is passed on as the view model's auto-fill setting.
        viewModel.setAutoFillEnabled(showAddSectionWhenVendorClicked)
        viewModel.setOnOpenUrlListener(searchClickedCallback)
        viewModel.setOnVendorAddedListener(addVendorSuccessCallback)
        viewModel.setOnConfirmListener(addNewVendorCallback)
    }

    /**
     * Sets the window to the full display width and wrap-content height. For the visible dialog,
     * onStart then applies full-screen sizing.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        dialog?.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Everything set here lives only in instance fields and is not stored in fragment arguments. A
     * fragment that the system recreates through its no-arg constructor starts from the field
     * defaults, except for the string resource ids, which are kept in the saved instance state.
     */
    companion object Factory {
        /**
         * Builds the dialog and sets every field before it is attached. By default the
         * still-looking section and auto-fill are on, hired is off and there are no callbacks.
         */
        fun create(
            vendorSearchCategory: VendorSearchCategory,
            @StringRes titleRes: Int,
            @StringRes headerRes: Int,
            @StringRes notFoundRes: Int,
            @StringRes notFoundButtonRes: Int,
            showStillLookingSection: Boolean = true,
            showAddSectionWhenVendorClicked: Boolean = true,
            isHiredDefault: Boolean = false,
            searchClickedCallback: ((String) -> Unit)? = null,
            addVendorSuccessCallback: ((String) -> Unit)? = null,
            addNewVendorCallback: ((String, String) -> Unit)? = null,
            onVendorSelected: ((SearchVendorItem) -> Unit)? = null,
            contestText: String? = null
        ) = VendorSearchDialog().apply {
            this.vendorSearchCategory = vendorSearchCategory
            this.titleRes = titleRes
            this.headerRes = headerRes
            this.notFoundRes = notFoundRes
            this.notFoundButtonRes = notFoundButtonRes
            this.showStillLookingSection = showStillLookingSection
            this.showAddSectionWhenVendorClicked = showAddSectionWhenVendorClicked
            this.hiredDefault = isHiredDefault
            this.setSearchClickedCallback(searchClickedCallback)
            this.setAddVendorSuccessCallback(addVendorSuccessCallback)
            this.setAddNewVendorCallback(addNewVendorCallback)
            this.setVendorSelectedCallback(onVendorSelected)
            this.setContestText(contestText)
        }
    }
}
