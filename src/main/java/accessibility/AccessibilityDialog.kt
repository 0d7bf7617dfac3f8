package accessibility

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import homescreen2.HomeScreenState

/**
 * The newer profile settings of the home screen (FeatureFlags.isNewProfileSettingsEnabled): the
 * couple, the wedding date and the venue as the home state holds them, under the title the flags'
 * profile settings config names. onDismiss runs whenever the user closes it (not when it goes with its screen).
 */
class AccessibilityDialog : DialogFragment() {

    private var state: HomeScreenState? = null
    private var creationType: String? = null
    private var onDismiss: (() -> Unit)? = null

    companion object {
        /**
         * Everything is kept in fields, not arguments, so settings the system recreate are empty.
         */
        fun newInstance(
            state: HomeScreenState,
            creationType: String,
            onDismiss: () -> Unit,
        ) = AccessibilityDialog().apply {
            this.state = state
            this.creationType = creationType
            this.onDismiss = onDismiss
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.addText(creationType)
        state?.run {
            list.addText(listOf(userName.value, userRole.value).filterNot { it.isNullOrEmpty() }.joinToString(", "))
            list.addText(listOf(partnerName.value, partnerRole.value).filterNot { it.isNullOrEmpty() }.joinToString(", "))
            list.addText(weddingDate.value)
            list.addText(venueName.value)
        }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isStateSaved) onDismiss?.invoke()
    }

    private fun LinearLayout.addText(text: String?) {
        if (text.isNullOrEmpty()) return
        addView(
            TextView(context).apply {
                this.text = text
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            },
        )
    }
}
