/*
 * Shows a searchable, selectable list of the device's contacts in a toolbar dialog and imports the
 * chosen ones for an event. Once the view is created, it builds the toolbar, the filter and the
 * list, starts observing two view models, and then checks the contacts permission. If the
 * permission is granted, it posts a read request to the shared events model, and the JSON that
 * model returns goes to the import view model. The import state then drives the screen: Ready
 * redraws the list, Empty means the import finished, and errors show a snackbar or a connection
 * error view.
 */
package evvato

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.enableMenuItem
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import contacts.picker.ContactsAdapter
import app.binding4.SearchListScreenBinding
import app.dialog2.ToolbarDialogFragment
import livedata.Event
import guestlist.R
import app.guestlist.importcontacts.ImportContactsContract
import app.guestlist.importcontacts.ImportContactsViewModel
import app.result.ImportContactsFailure
import app.result.Outcome
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import events.SharedEvents

internal class ImportContactsDialogFragment : ToolbarDialogFragment() {

    /**
     * The app bar expands only while cancelable is true.
     */
    override fun shouldExpandAppBar() = cancelable
    override fun getAppBarLayout(): AppBarLayout? = appBar
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding exists only between this call and onDestroyView, so all other view code reaches
        // it through null-safe calls.
        binding = SearchListScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so later observer callbacks find null and skip their UI work.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observing, so the adapter exists when the first state arrives.
        binding?.setupViews()
        observeViewModel()
        requestContactsPermission()
    }

    private fun handleError(throwable: Throwable) {
        // A ThrowableFailure only shows a snackbar and leaves the list in place, while any other
        // error hides the list and shows the connection error view.
        when (throwable) {
            is ImportContactsFailure.ThrowableFailure -> showSnackbar(R.string.import_contacts_error_snackbar)
            else -> {
                binding?.recyclerView?.gone()
                // A no-internet error selects that variant of the error view, and the formatter
                // receives the negated flag.
                val isNoInternet = throwable is ErrorResponse.NoInternet
                val errorMessage = ErrorTrackingFormatter()
                    .formatNativeErrorMessage(!isNoInternet, "ImportContactsDialogFragment", null)
                binding?.connectionError?.showError(isNoInternet, errorMessage)
            }
        }
    }

    private fun observeViewModel() {
        importViewModel.getState().observe(this) { state ->
            binding?.loading?.visibleOrGone(state is ViewState.Loading)
            binding?.recyclerView?.visible()
            binding?.connectionError?.hide()
            // Content whose value is not an Outcome is ignored, as is any state other than Content
            // or Error.
            when (state) {
                is ViewState.Content<*> -> (state.value as? Outcome)?.renderContent()
                is ViewState.Error<*> -> handleError(state.error)
                else -> Unit
            }
        }

        // A missing or empty contact list closes the dialog
        contactsViewModel.getJsonArrayState().observe(this) { event ->
            event?.handle { contactsJson ->
                if (contactsJson == null) {
                    dismiss()
                } else {
                    if (contactsJson.length() == 0) {
                        dismiss()
                    } else {
                        // The array is passed on as its JSON text.
                        importViewModel.importFromJson(contactsJson.toString())
                    }
                }
            }
        }
    }

    private fun showSnackbar(error: Int) {
        binding?.root?.customSnackbar(
            getString(error),
            R.color.black_100,
            R.color.yellow_10,
        )?.show()
    }

    /**
     * Example: a count of 0 gives the plain import title, and a count of 3 gives the plural form
     * for 3 with 3 as its argument. Without a context it falls back to the plain title.
     */
    private fun updateTitle(count: Int = 0) {
        val title = if (count == 0) {
            getString(R.string.import_contacts_title)
        } else {
            context?.resources?.getQuantityString(R.plurals.contacts_selected_plural, count, count)
                ?: getString(R.string.import_contacts_title)
        }
        setToolbarTitle(title)
    }

    @Suppress("UNUSED_PARAMETER")
    fun refreshList(readyRender: Outcome.Ready) {
        // Redraws every row from the adapter's data, which came from getFilteredContacts.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    @Suppress("UNUSED_PARAMETER")
    fun handleImportDone(doneRender: Outcome.Empty) {
        // onRefresh runs first, then dismiss is requested, and onImportSuccess still runs after
        // that.
        onRefresh?.invoke()
        dismiss()
        onImportSuccess?.invoke()
    }

    fun Outcome.renderContent() {
        when (this) {
            is Outcome.Ready -> refreshList(this)
            is Outcome.Empty -> handleImportDone(this)
        }
    }

    fun SearchListScreenBinding.setupFilter() {
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Each change passes the full current text to the filter, and the redrawn list arrives
            // through the state observer.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { importViewModel.filterContacts(it.toString()) }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    fun SearchListScreenBinding.setupRecyclerView() {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter calls this lambda, which re-reads the selection: the title shows the
            // selected count, and the validate action is enabled only when at least one contact is
            // selected.
            adapter = ContactsAdapter(importViewModel.getFilteredContacts()) {
                updateTitle(importViewModel.getSelectedContacts().size)
                toolbar.enableMenuItem(
                    R.id.actionValidate,
                    importViewModel.getSelectedContacts().isNotEmpty(),
                    R.color.toolbar_action,
                    R.color.toolbar_action_disabled,
                )
            }
            hideKeyboardOnScroll(binding?.searchEditText)
        }
    }

    fun SearchListScreenBinding.setupToolbar() {
        with(toolbar) {
            configureToolbarWithDefaults(onBackClick = { dismiss() })
            inflateMenu(R.menu.import_contacts)
            // Starts with the plain title and the validate action disabled because nothing is
            // selected yet.
            updateTitle()
            enableMenuItem(
                R.id.actionValidate,
                false,
                R.color.toolbar_action,
                R.color.toolbar_action_disabled,
            )
            setSafeOnMenuItemClickListener {
                when (it?.itemId) {
                    R.id.actionValidate -> {
                        // The import result comes back through the state observer, and returning
                        // true marks the click as handled.
                        importViewModel.importSelected()
                        true
                    }

                    else -> false
                }
            }
        }
    }

    fun SearchListScreenBinding.setupViews() {
        setupToolbar()
        setupFilter()
        setupRecyclerView()
        connectionError.bindLifecycle(importViewModel, this@ImportContactsDialogFragment)
        // The list stays hidden until the first state update makes it visible.
        recyclerView.gone()
    }

    fun requestContactsPermission() {
        activity?.let { currentActivity ->
            if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, it is requested from the activity with request code 0,
                // and no read is posted here. If the fragment has no activity, nothing happens at
                // all.
                ActivityCompat.requestPermissions(currentActivity, arrayOf(Manifest.permission.READ_CONTACTS), 0)
            } else {
                // Asks the shared model to read contacts, and its result reaches the JSON observer
                // in observeViewModel.
                contactsViewModel.readContactsEvent().postValue(Event(true))
            }
        }
    }

    private var binding: SearchListScreenBinding? = null
    /**
     * Set only in newInstance and invoked after a finished import.
     */
    private var onImportSuccess: (() -> Unit)? = null
    private var onRefresh: (() -> Unit)? = null
    private var cancelable = false

    companion object {
        fun newInstance(
            eventId: Int = -1,
            onContactsImportedSuccess: () -> Unit,
            onRefreshCallback: () -> Unit,
        ) = ImportContactsDialogFragment().apply {
            // eventId must be set before importViewModel is first read, because it is that view
            // model's creation parameter.
            this.eventId = eventId
            onImportSuccess = onContactsImportedSuccess
            onRefresh = onRefreshCallback
        }
    }

    private val contactsViewModel: SharedEvents by inject()
    private var eventId = -1
    private val importViewModel: ImportContactsContract by viewModel<ImportContactsViewModel> { parametersOf(eventId) }
    /**
     * Read from the binding on the first getAppBarLayout call and kept from then on.
     */
    private val appBar by lazy { binding?.appBar }
}
