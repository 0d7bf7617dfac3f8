/*
 * Shows a dialog where the user types a name for a new or existing entity, confirms it from the
 * toolbar menu, or deletes the entity through a confirmation alert. Every input, including the
 * entity, view model, callbacks, texts and remove strings, is set only by create and kept in plain
 * fields. User actions call the view model, whose viewState is observed from onViewCreated.
 * Content events close the dialog and report success, the three EditError cases close it and
 * report failure, and any other error shows the inline error view. The binding exists only between
 * onCreateView and onDestroyView, so later uses go through null checks.
 */
package app.entityedit

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import app.dialog2.ToolbarDialogFragment
import livedata.Event
import app.res2.R
import app.ui.binding2.CoordinatorScreenBinding
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.enableMenuItem
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState

class EntityEditFragment : ToolbarDialogFragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so the dialog does not keep the
     * inflated views after they are torn down.
     */
    private var binding: CoordinatorScreenBinding? = null

    /**
     * A null entity puts the screen in create mode: confirm calls createEntity, the field starts
     * empty, and confirming removal only closes the alert.
     */
    private var entity: EditableEntity? = null

    private var viewModel: EntityEditViewModel? = null

    /**
     * Receives whether the error is a no-internet error and returns the text the error view shows;
     * when it is null, empty text is passed.
     */
    private var trackingInfoGenerator: ((Boolean) -> String)? = null

    private var onSuccessCallback: ((EntityEvent) -> Unit)? = null

    private var onErrorCallback: (() -> Unit)? = null

    private var titleText: String? = null

    private var hintText: String? = null

    /**
     * Holds 0 only until create assigns it; create's default is plain text with sentence
     * capitalisation.
     */
    private var inputType: Int = 0

    private var isDeletable: Boolean = false

    /**
     * This and the other remove fields are string resource ids; a null id becomes empty text or
     * R.string.empty.
     */
    private var removeActionTitle: Int? = null

    private var removeActionMessage: Int? = null

    private var removeAlertTitle: Int? = null

    private var removeAlertMessage: Int? = null

    private var removeAlertPositiveText: Int? = null

    /**
     * Reads the app bar on first access and keeps that result, even a null one from before the
     * binding existed.
     */
    private val appBarLazy = lazy { binding?.appBar }

    companion object {
        @Suppress("LongParameterList")
        fun create(
            bifEntity: EditableEntity?,
            viewModel: EntityEditViewModel?,
            trackingInfoGenerator: ((Boolean) -> String)?,
            onSuccessCallback: ((EntityEvent) -> Unit)?,
            onErrorCallback: (() -> Unit)?,
            titleText: String,
            hintText: String,
            inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
            isDeletable: Boolean,
            removeActionTitleText: Int? = null,
            removeActionMessageText: Int? = null,
            removeAlertMessageTitle: Int? = null,
            removeAlertMessageText: Int? = null,
            removeAlertPositiveText: Int? = null
        ): EntityEditFragment {
            // Configuration goes onto the fresh instance here, because these fields have no other
            // setter.
            return EntityEditFragment().apply {
                this.entity = bifEntity
                this.viewModel = viewModel
                this.trackingInfoGenerator = trackingInfoGenerator
                this.onSuccessCallback = onSuccessCallback
                this.onErrorCallback = onErrorCallback
                this.titleText = titleText
                this.hintText = hintText
                this.inputType = inputType
                this.isDeletable = isDeletable
                this.removeActionTitle = removeActionTitleText
                this.removeActionMessage = removeActionMessageText
                this.removeAlertTitle = removeAlertMessageTitle
                this.removeAlertMessage = removeAlertMessageText
                this.removeAlertPositiveText = removeAlertPositiveText
            }
        }
    }

    override fun getAppBarLayout(): AppBarLayout? = appBarLazy.value

    override fun shouldExpandAppBar() = backEnabled

    private var backEnabled: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root itself and the container
        // adds it.
        binding = CoordinatorScreenBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so it is non-null here.
        return binding!!.root
    }

    override fun onDestroy() {
        // The view model is an interface handed in from outside, so the fragment ends its lifetime
        // by hand when it is destroyed.
        viewModel?.onCleared()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onPause() {
        // Hides the keyboard before the dialog leaves the foreground, so it does not stay open
        // over the next screen.
        context?.closeKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return resets the field to the entity's name, reapplies
        // the input type and reopens the keyboard.
        binding?.let(::bindEditText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are bound before observing, so the error and loading views exist when the
        // first state arrives.
        binding?.let(::bindView)
        observeViewModel()
    }

    fun bindView(binding: CoordinatorScreenBinding) = with(binding) {
        setupToolbar(this)
        bindRemoveSection(this)
        errorView.bindLifecycle(viewModel, this@EntityEditFragment)
    }

    fun setupToolbar(binding: CoordinatorScreenBinding) = with(binding) {
        val toolbarText = this@EntityEditFragment.titleText
        // Navigation closes the dialog without saving.
        setupToolbar(toolbar, toolbarText, { dismiss() })
        toolbar.setSafeOnMenuItemClickListener {
            // Returning true marks the confirm click as handled; any other item falls through with
            // false.
            when (it?.itemId) {
                R.id.menu_confirm_new_item -> {
                    toolbar.context?.closeKeyboard()

                    // Renames the existing entity, or creates a new one when none is being edited
                    val alias = searchField.text.orEmpty()
                    // For an entity with id 7 and the text "Home", this calls updateEntityName(7,
                    // "Home"). If the view model is null, let yields null and the run branch is
                    // also a null-safe no-op, so nothing is called.
                    entity?.let { e -> viewModel?.updateEntityName(e.id, alias) }
                        ?: run { viewModel?.createEntity(alias) }
                    true
                }

                else -> false
            }
        }
    }

    fun bindRemoveSection(binding: CoordinatorScreenBinding) = with(binding) {
        link.text = removeActionTitle?.let { getString(it) }.orEmpty()
        title.text = removeActionMessage?.let { getString(it) }.orEmpty()
        // The remove section is shown only for deletable entities and is otherwise GONE, taking no
        // space.
        contentLayout.visibleOrGone(isDeletable)
        contentLayout.setOnClickListener { view -> showRemoveConfirmation(view) }
    }

    /**
     * Returns null and shows no alert when the fragment has no context.
     */
    private fun showRemoveConfirmation(view: View) = context?.let { context ->
        context.closeKeyboard()
        context.buildAlertDialog(
            title = removeAlertTitle ?: R.string.empty,
            message = removeAlertMessage ?: R.string.empty,
            negativeButton = AlertDialogButton(
                R.string.cancel,
                listener = this::onRemoveCancelled
            ),
            positiveButton = AlertDialogButton(
                removeAlertPositiveText ?: R.string.empty,
                listener = this::onRemoveConfirmed
            )
        ).create().show()
    }

    private fun onRemoveConfirmed(di: DialogInterface, i: Int) {
        di.dismiss()
        // Removal needs an existing entity; in create mode confirming only closes the alert.
        entity?.let { e ->
            viewModel?.removeEntity(e.id)
        }
    }

    private fun onRemoveCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun observeViewModel() {
        this.viewModel?.viewState?.observe(this, ::onViewStateChanged)
    }

    fun onViewStateChanged(viewStateEvent: Event<ViewState>?) = viewStateEvent?.handle { viewState ->
        binding?.loadingView?.visibleOrGone(viewState is ViewState.Loading)
        when (viewState) {
            is ViewState.Content<*> -> (viewState.value as? EntityEvent)?.let(::handleEvent)

            is ViewState.Error<*> -> handleError(viewState.error)

            else -> Unit
        }
    }

    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is EditError.CauseErrorOne, is EditError.CauseErrorThree, is EditError.CauseErrorTwo -> {
                dismiss()
                onErrorCallback?.invoke()
            }

            else -> {
                // The no-internet flag selects the error view's variant and is also passed to the
                // tracking generator.
                val isNoInternet = throwable is ErrorResponse.NoInternet
                val trackingInfo = trackingInfoGenerator?.invoke(isNoInternet)
                binding?.errorView?.showError(
                    isNoInternet,
                    trackingInfo.orEmpty()
                )
            }
        }
    }

    fun handleEvent(event: EntityEvent) {
        // Any new event clears a previous inline error first.
        binding?.errorView?.hide()
        when (event) {
            is EntityEvent.LoadingEvent -> binding?.loadingView?.visible()
            is EntityEvent.EntityAdded,
            is EntityEvent.EntityUpdated,
            is EntityEvent.EntityRemoved -> {
                // The dialog closes before the callback runs, so the caller handles the event
                // after the dialog is gone.
                dismiss()
                onSuccessCallback?.invoke(event)
            }
        }
    }

    /**
     * Turns the confirm item on only when the view model accepts the name: "ab" disables it and
     * "abc" enables it under the default rule; a null view model also disables it.
     */
    private val onTextChangedListener: (String) -> Unit = { value ->
        binding?.toolbar?.let {
            it.enableMenuItem(
                R.id.menu_confirm_new_item,
                viewModel?.isNameValid(value) == true,
                R.color.menu_item_enabled,
                R.color.menu_item_disabled
            )
        }
    }

    fun bindEditText(binding: CoordinatorScreenBinding) {
        binding.searchField.run {
            topLabel = hintText
            placeHolder = hintText
            // In create mode this is null, so the field starts empty.
            text = entity?.name
            inputView.doAfterTextChanged { onTextChangedListener(it.toString()) }
            inputView.inputType = inputType

            context?.let {
                // The keyboard is opened automatically only when accessibility services are off.
                if (!it.isAccessibilityEnabled()) context.showKeyboard(inputView)
            }
        }
    }
}
