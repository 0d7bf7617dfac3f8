/*
 * Shows a list of menu entries in a RecyclerView, each built from a MenuItem stored in the
 * fragment arguments. onCreateView inflates the binding, onViewCreated maps the items to
 * MenuListItem.Item entries for a MenuAdapter, and onDestroyView drops the binding again. Tapping
 * an entry runs its tracking script, passes its url to the callback given to create, and then
 * dismisses the parent if it is a DialogFragment. On resume the fragment hands its title to a
 * parent ToolbarDialogFragment.
 */
package app.usermenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ToolbarDialogFragment
import app.ui.binding3.RecyclerListBinding
import com.bravatec.android.lib.android.extensions.getDrawable
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.usermenu.adapter.MenuAdapter
import app.usermenu.items.MenuListItem
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem
import org.koin.android.ext.android.inject

internal class MenuFragment : Fragment() {

	companion object Factory {
		private const val TITLE = "title"
		private const val MENU = "menu"

		/**
		 * The title and the menu go into the fragment arguments, so a fragment the system
		 * recreates keeps them; the click callback is kept in a field, on the instance built here.
		 */
		fun create(
			title: String?,
			menu: List<MenuItem>?,
			onUrlItemClick: (String) -> Unit,
		): MenuFragment = MenuFragment().apply {
			// A null menu stores a null list, which populateList turns into an empty adapter.
			arguments = bundleOf(TITLE to title).apply { putParcelableArrayList(MENU, menu?.let { ArrayList(it) }) }
			this.onUrlItemClick = onUrlItemClick
		}
	}

	/**
	 * Holds a value only between onCreateView and onDestroyView, so the fragment does not keep a
	 * view that has been destroyed.
	 */
	private var binding: RecyclerListBinding? = null
	private val title: String? get() = arguments?.getString(TITLE)
	private val menuItems: List<MenuItem>? get() = arguments?.getParcelableArrayList(MENU)
	private var onUrlItemClick: ((String) -> Unit)? = null

	private val analyticsUtils: AnalyticsUtils by inject()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = RecyclerListBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		(parentFragment as? ToolbarDialogFragment)?.openScreen(title)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.apply {
			populateList(recyclerView)
		}
	}

	private fun populateList(recyclerView: RecyclerView) {
		val items = menuItems?.map { menuItem ->
			toMenuEntry(menuItem)
		} ?: listOf()
		recyclerView.adapter = MenuAdapter(items)
	}

	private fun toMenuEntry(menuItem: MenuItem): MenuListItem.Item {
		// Icons are looked up by resource name with the "prism_ic_" prefix
		val drawable = menuItem.icon.takeIf { it?.isNotEmpty() == true }
			?.let {
				// A null or empty icon skips the lookup, and so does a null context; either way
				// the entry gets a null icon.
				context?.getDrawable("prism_ic_$it")
			}

		// A null title is shown as an empty string.
		return MenuListItem.Item(
			title = menuItem.title ?: "",
			icon = drawable,
			action = {
				menuItem.trackingParams?.javascript?.takeIf { it.isNotEmpty() }?.let {
					// Tracking runs first, and only for a non-empty script; the url callback and
					// the dismissal follow it.
					analyticsUtils.trackInWebView(it)
				}
				menuItem.url?.let { onUrlItemClick?.invoke(it) }
				(parentFragment as? DialogFragment)?.dismiss()
			},
		)
	}
}
