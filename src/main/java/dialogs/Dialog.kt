package dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * A plain dialog whose cancel (back press or a tap outside) runs [onCancel].
 */
class Dialog(context: Context) : AppCompatDialog(context) {
    var onCancel: (() -> Unit)? = null

    init {
        setOnCancelListener { onCancel?.invoke() }
    }
}
