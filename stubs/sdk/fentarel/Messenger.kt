// Stand-in for the talsano surveys SDK's messenger of its survey screens (not in the tree; no
// registry serves the SDK): it shows a screen's message to the user as a toast.
package fentarel

import android.content.Context
import android.widget.Toast

class Messenger {
    fun showMessage(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
