/*
 * Shows a dialog that lists titled items under a heading. newInstance passes the items and heading
 * in through the fragment arguments, and they are read back lazily on first use. onCreateView
 * inflates a ComposeBinding and keeps it until onDestroyView. onViewCreated then fills its content
 * view with a Compose Surface hosting SelectorDialogContent. Tapping an item reports its position
 * to the listener given to setItemSelectedListener and closes the dialog; the content's dismiss
 * request only closes it.
 */
package planner.selector.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.res2.IntegerIds
import app.res2.StyleIds
import app.ui.binding2.ComposeBinding
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import planner.selector.content.SelectorDialogContent
import java.io.Serializable

class CustomSelectorDialog : DialogFragment() {

    companion object {

        /**
         * The keys "items" and "title" written here must match the keys that the lazy title and
         * items properties read back.
         */
        fun newInstance(title: String, items: List<SelectorItem.TitledItem>) = CustomSelectorDialog().apply {
            arguments = bundleOf(
                "items" to items,
                "title" to title
            )
        }
    }

    private val title: String? by lazy {
        arguments?.getString("title")
    }

    // The stored list is read back with the API-level specific lookup
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val items: List<SelectorItem.TitledItem>? by lazy {
        // Returns null when no arguments were set. On API 33 and up the typed getSerializable
        // overload is used, and older versions use the deprecated untyped one; in both cases the
        // result is cast to the item list.
        arguments?.let { args ->
            if (isTiramisuOrGreater) {
                args.getSerializable("items", Any::class.java as Class<Serializable>)
            } else {
                args.getSerializable("items")
            }
        } as List<SelectorItem.TitledItem>?
    }

    private var binding: ComposeBinding? = null
    private var itemSelectedListener: ((Int?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme from StyleIds.dialogStyle
        // changes the look.
        setStyle(0, StyleIds.dialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ComposeBinding.inflate(inflater, container, false).let { dialogBinding ->
            binding = dialogBinding
            return dialogBinding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view between
        // view lifecycles.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is missing, this returns without building the UI.
        prepareUI(binding ?: return)
    }

    private fun finish(itemPosition: Int?) {
        // A null position closes the dialog without notifying the listener.
        itemPosition?.let {
            itemSelectedListener?.invoke(it)
        }
        dismiss()
    }

    private fun prepareUI(binding: ComposeBinding) {
        binding.content.apply {
            // Ties disposal of the composition to the view tree lifecycle, so it ends with the
            // fragment's view rather than with the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(IntegerIds.dialogBackground),
                ) {
                    // A missing title is shown as an empty string, and items may be passed on as
                    // null.
                    SelectorDialogContent(
                        title = title ?: "",
                        items = items,
                        onDismiss = ::dismiss,
                        onItemSelected = ::finish
                    )
                }
            }
        }
    }

    fun setItemSelectedListener(listener: (Int?) -> Unit) {
        itemSelectedListener = listener
    }

}
