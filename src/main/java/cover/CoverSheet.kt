package cover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import homescreen2.HomeScreenViewModel
import imagepicker.ImageSource
import livedata.Event
import net.wellavik.launcher.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The cover photo's options, shown by the home screen: pick a new cover or remove the current one.
 * It works on the home screen's view model, so it must be shown on that fragment's child manager.
 */
class CoverSheet : BottomSheetDialogFragment() {

    private val viewModel: HomeScreenViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addOption(R.string.home_cover_change) {
                viewModel.state.imageSourceEvent.value = Event(ImageSource.COVER)
            }
            addOption(R.string.home_cover_remove) {
                viewModel.state.removePhotoEvent.value = Event(true)
            }
        }

    private fun LinearLayout.addOption(title: Int, action: () -> Unit) {
        addView(
            TextView(context).apply {
                setText(title)
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    action()
                    dismiss()
                }
            },
        )
    }
}
