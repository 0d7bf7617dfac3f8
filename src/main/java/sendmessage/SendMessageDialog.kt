/*
 * Shows a dialog that lists the user's friends and hands the chosen friend's conversation URL back
 * to the caller. On view creation it subscribes to the view model's view state, builds the toolbar
 * and the list adapter, and then asks the view model to load friends. A content state carrying a
 * FriendList replaces the adapter's items, and loading or waiting states show a spinner. Tapping a
 * friend invokes onFriendSelected and dismisses the dialog. The binding exists only between
 * onCreateView and onDestroyView, and every view access goes through it null-safely.
 */
package sendmessage

import brivovia.ui.FriendListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import app.ui.binding.SendMessageBinding
import app.dialog2.ToolbarDialogFragment
import app.friendlist.FriendListContract
import app.friendlist.FriendListViewModel
import app.inbox.state.FriendList
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.dialogs.brivovia.model.Friend
import org.koin.androidx.viewmodel.ext.android.viewModel

class SendMessageDialog : ToolbarDialogFragment() {

    private var binding: SendMessageBinding? = null
    // Resolved once, on first access
    private val appBar: AppBarLayout? by lazy { binding?.appBar }
    var onFriendSelected: ((conversationUrl: String) -> Unit)? = null
    /**
     * Private and only initialised here, so shouldExpandAppBar returns false.
     */
    private var draggable = false

    val viewModel: FriendListContract by viewModel<FriendListViewModel>()

    final override fun getAppBarLayout(): AppBarLayout? = appBar
    override fun shouldExpandAppBar(): Boolean = draggable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SendMessageBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Clearing the binding makes any later view-state callback a no-op instead of touching
        // views that are gone.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        binding?.let {
            it.setupViews()
        }
        // Runs on every view creation, so a recreated view reloads the list.
        viewModel.loadFriends()
    }

    private fun observeViewModel() {
        // The observer is bound to the fragment's lifecycle, not the view's, so states can arrive
        // after onDestroyView, when the null binding absorbs them.
        viewModel.getViewState().observe(this) { viewState ->
            handleViewState(viewState)
        }
    }

    private fun handleViewState(viewState: ViewState) {
        // Loading is matched by equality and Waiting by type, so any Waiting instance shows the
        // spinner, and every other state hides it.
        binding?.corporateLoadingView?.visibleOrGone(viewState == ViewState.Loading || viewState is ViewState.Waiting)
        binding?.connectionErrorView?.hide()
        
        when (viewState) {
            is ViewState.Content<*> -> (viewState.value as? FriendList)?.let {
                it.updateFriends()
            }
            else -> Unit
        }
    }

    fun FriendList.updateFriends() {
        (binding?.recyclerView?.adapter as? FriendListAdapter)?.replaceItems(friends)
    }

    fun SendMessageBinding.setupViews() {
        setupToolbar(toolbar, onBackClick = { dismiss() })
        recyclerView.setupFriendsList()
    }

    private fun RecyclerView.setupFriendsList() {
        // The adapter is created empty; updateFriends fills it later by casting back to
        // FriendListAdapter.
        adapter = FriendListAdapter(
            onItemClick = { friend: Friend ->
                onFriendSelected?.invoke(friend.conversationUrl)
                dismiss()
            }
        )
    }

    companion object {
        fun newInstance(onFriendSelected: ((conversationUrl: String) -> Unit)?) = SendMessageDialog().apply {
            this.onFriendSelected = onFriendSelected
        }
    }
}
