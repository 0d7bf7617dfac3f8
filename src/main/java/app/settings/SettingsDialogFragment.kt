/*
 * A toolbar dialog that shows one setting: an optional on/off switch above a list of items loaded
 * by a SettingsViewModel, plus an optional "new item" row that opens an entity edit form. Every
 * input, view model and callback arrives through create() as a plain field. onViewCreated binds
 * the views, observes viewState and then calls refresh(), and each state it delivers fills the
 * adapter or shows an error. Done passes the switch state to onDoneClicked and dismisses. Any
 * dismissal while the view model reports changes calls onDataChanged.
 */
package app.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.binding4.ToolbarScreenBinding2
import app.dialog2.ToolbarDialogFragment
import app.entityedit.EntityEditFragment
import app.entityedit.EntityEditViewModel
import app.entityedit.EntityEvent
import app.eventform.settings.SettingsAdapter
import app.resources3.ResourceIds
import app.resources3.ResourceIdsA
import app.resources3.StringRes as ResourceStrings
import app.settingsmodel.SettingsErrors
import app.settingsviewmodel.SettingsViewModel
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.dialogs.settings.model.EventFormSettingItem
import org.koin.android.ext.android.inject

internal class SettingsDialogFragment : ToolbarDialogFragment() {

    /**
     * Cleared in onDestroyView; every later use goes through binding?., so work arriving after the
     * view is gone does nothing.
     */
    private var binding: ToolbarScreenBinding2? = null
    private var viewModel: SettingsViewModel? = null
    private var inputFormVM: EntityEditViewModel? = null

    // region Input data

    private var eventId = 0
    /**
     * Null means the dialog has no switch: the header and divider are hidden, and renderContent
     * then ignores the toggle when deciding list visibility.
     */
    private var settingChecked: Boolean? = null

    @StringRes
    private var settingTitle = 0

    @StringRes
    private var settingSwitchTitle: Int? = null

    @StringRes
    private var settingSectionTitle: Int? = null

    @StringRes
    private var settingNewItemTitle: Int? = null

    @StringRes
    private var basicInputFormTitle: Int? = null

    @StringRes
    private var basicInputFormHint: Int? = null
    /**
     * Receives toggle.isChecked at the moment Done is tapped, whatever the parameter name
     * suggests.
     */
    private var onDoneClicked: ((hasChanges: Boolean) -> Unit)? = null
    private var onDataChanged: (() -> Unit)? = null

    // endregion Input data

    private val adapter: SettingsAdapter by inject()
    /**
     * Read once, on first access, from whatever binding exists at that moment, and then kept.
     */
    private val appBar: AppBarLayout? by lazy { binding?.appBar }

    // region Overrides

    override fun shouldExpandAppBar(): Boolean = false

    override fun getAppBarLayout(): AppBarLayout? = appBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the root is returned, so onViewCreated and the helpers can
        // reach it.
        return ToolbarScreenBinding2.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The changed flag is set to true only after the input form reports an added entity, so
     * onDataChanged fires only when the list was extended here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (viewModel?.hasChanges() == true) onDataChanged?.invoke()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the title is written; the other inputs live only in fields set by create().
        outState.putInt(titleStateKey, settingTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is restored before bindViews because setupToolbar reads settingTitle for the
        // toolbar text. A dismiss() triggered here does not stop the steps below from running.
        restoreTitleState(savedInstanceState)
        binding?.let { bindViews(it) }
        observeViewState()

        // Runs last, after the views and the observer are in place.
        viewModel?.refresh()
    }

    // endregion Overrides

    // region Private

    private fun restoreTitleState(savedInstanceState: Bundle?) {
        // Only the title survives recreation. Every other input, the callbacks and the view models
        // are set through create() as plain fields and are lost. A restored dialog without its
        // view model is therefore dismissed instead of being shown half configured.
        savedInstanceState?.let {
            (it.get(titleStateKey) as? Int)?.let { settingTitle = it }
            if (viewModel == null) dismiss()
        }
    }

    private fun toggleListVisibility(
        binding: ToolbarScreenBinding2,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        val visibility: Boolean = isChecked
        binding.subtitleText.visibleOrGone(visibility)
        binding.recyclerView.visibleOrGone(visibility)
    }

    private fun observeViewState() {
        viewModel?.viewState?.observe(
            this,
            {
                // Loading shows only the spinner. An Error whose error is a ConnectionError shows
                // the connection error view, while a GenericError leaves that view hidden.
                binding?.loading?.visibleOrGone(it is ViewState.Loading)
                binding?.connectionError?.visibleOrGone(
                    (it is ViewState.Error<*>)
                            && it.error is SettingsErrors.ConnectionError
                )

                // States other than Content and Error change only the two indicators above and
                // leave the list as it was.
                when (it) {
                    is ViewState.Content<*> -> renderContent(it)
                    is ViewState.Error<*> -> renderError(it.error)
                    else -> Unit
                }
            }
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderContent(viewState: ViewState.Content<*>) {
        // A value that is not a list returns early and keeps the current rows. The copy lets the
        // button row be appended without touching the state's own list.
        val list = (viewState.value as? List<EventFormSettingItem>)?.toMutableList() ?: return
        settingNewItemTitle?.let {
            list.add(EventFormSettingItem.ButtonItem(getString(it)))
        }

        adapter.replace(list)

        binding?.let {
            // Because the "new item" row is appended first, the list is never empty when
            // settingNewItemTitle is set. The section is then shown whenever the switch is on or absent.
            val toggle: Boolean = (settingChecked == null || it.toggle.isChecked) && list.isNotEmpty()
            it.subtitleText.visibleOrGone(toggle)
            it.recyclerView.visibleOrGone(toggle)
        }
    }

    private fun renderError(error: Throwable) {
        // Only GenericError raises a snackbar; ConnectionError is covered by its own view in
        // observeViewState, and any other error is silent.
        if (error is SettingsErrors.GenericError) {
            showSnackbar(ResourceStrings.unknownError)
        }
    }

    private fun setupToolbar(binding: ToolbarScreenBinding2) {
        binding.toolbar.apply {
            configureToolbarWithDefaults(
                title = getString(settingTitle),
                onBackClick = { dismiss() })

            setSafeOnMenuItemClickListener {
                // The changed flag is reset before dismiss(), so the hasChanges() check in
                // onDismiss sees the value after this reset. Any other menu item returns false and
                // is left unhandled.
                if (it?.itemId == ResourceIds.actionDone) {
                    viewModel?.setChanged(false)
                    onDoneClicked?.invoke(binding.toggle.isChecked)
                    dismiss()
                    return@setSafeOnMenuItemClickListener true
                }
                false
            }
        }
    }

    private fun showInputForm() {
        val formFragment: DialogFragment = EntityEditFragment.create(
            bifEntity = null,
            viewModel = inputFormVM,
            trackingInfoGenerator = null,
            onSuccessCallback = {
                if (it is EntityEvent.EntityAdded) {
                    // Only EntityAdded marks a change and reloads the list; other events are
                    // ignored.
                    viewModel?.setChanged(true)
                    viewModel?.refresh()
                }
            },
            onErrorCallback = null,
            titleText = basicInputFormTitle?.let { getString(it) } ?: "",
            hintText = basicInputFormHint?.let { getString(it) } ?: "",
            isDeletable = false
        )

        // Shown through the child fragment manager, so the form's lifetime is tied to this dialog.
        formFragment.show(childFragmentManager, formFragment::class.java.simpleName)
    }

    private fun bindViews(binding: ToolbarScreenBinding2) {
        binding.apply {
            setupToolbar(this)

            // Header
            settingSwitchTitle?.let { titleText.text = getString(it) }
            // The initial state is set before the listener is attached further down, so this
            // assignment does not run toggleListVisibility.
            settingChecked?.let { toggle.isChecked = it }
            headerLayout.visibleOrGone(settingChecked != null)
            divider.visibleOrGone(settingChecked != null)

            // Subtitle
            settingSectionTitle?.let { subtitleText.text = getString(it) }
            // This is only the starting visibility. renderContent and the switch listener
            // overwrite it once content arrives or the switch changes.
            subtitleText.visibleOrGone(settingSectionTitle != null)
            recyclerView.visibleOrGone(settingSectionTitle != null)

            // List
            recyclerView.apply {
                this.adapter = this@SettingsDialogFragment.adapter.apply {
                    // The adapter is injected once per fragment, so these callbacks are set again
                    // each time the view is bound.
                    onItemSelected = { item -> viewModel?.selectItem(item.id) }
                    onButtonClick = { showInputForm() }
                }
            }

            toggle.setOnCheckedChangeListener { button, isChecked ->
                toggleListVisibility(this, button, isChecked)
            }

            connectionError.bindLifecycle(viewModel, this@SettingsDialogFragment)
        }
    }

    private fun showSnackbar(@StringRes titleResId: Int) {
        // Does nothing when the view has already been destroyed.
        binding?.root?.let {
            it.customSnackbar(
                getString(titleResId),
                ResourceIdsA.snackbarText,
                ResourceIdsA.snackbarBackground
            )?.show()
        }
    }

    // endregion Private

    companion object {
        private const val titleStateKey = "SETTING_TITLE"

        /**
         * settingTitle is the only string id without a default. A null optional id skips the text
         * it would set, and a null settingSwitchTitle or settingSectionTitle also hides its view.
         * A null settingNewItemTitle leaves out the button row that opens the input form.
         */
        fun create(
            eventId: Int,
            settingChecked: Boolean? = null,
            @StringRes settingTitle: Int,
            @StringRes settingSwitchTitle: Int? = null,
            @StringRes settingSectionTitle: Int? = null,
            @StringRes settingNewItemTitle: Int? = null,
            @StringRes basicInputFormTitle: Int? = null,
            @StringRes basicInputFormHint: Int? = null,
            viewModel: SettingsViewModel? = null,
            inputFormVM: EntityEditViewModel? = null,
            onDoneClicked: ((hasChanges: Boolean) -> Unit)? = null,
            onDataChanged: (() -> Unit)? = null
        ) = SettingsDialogFragment().apply {
            this.eventId = eventId
            this.settingChecked = settingChecked
            this.settingTitle = settingTitle
            this.settingSwitchTitle = settingSwitchTitle
            this.settingSectionTitle = settingSectionTitle
            this.settingNewItemTitle = settingNewItemTitle
            this.basicInputFormTitle = basicInputFormTitle
            this.basicInputFormHint = basicInputFormHint
            this.viewModel = viewModel
            this.inputFormVM = inputFormVM
            this.onDoneClicked = onDoneClicked
            this.onDataChanged = onDataChanged
        }
    }
}
