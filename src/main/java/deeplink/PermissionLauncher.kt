/*
 * Opens `PermissionActivity` for a result from either a fragment or an activity, so the result
 * returns to whichever one started it. Any other context makes it throw.
 */
package deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import net.wellavik.launcher.views.activities.PermissionActivity

class PermissionLauncher constructor() {

    fun startPermissionForResult(context: Context, requestCode: Int) {
        when {
            (context as Any) is Fragment -> {
                val intent = Intent(context, PermissionActivity::class.java)
                (context as Fragment).startActivityForResult(intent, requestCode)
            }
            context is Activity -> {
                val intent = Intent(context, PermissionActivity::class.java)
                context.startActivityForResult(intent, requestCode)
            }
            else -> throw RuntimeException("Context should be a fragment or activity to open the permission view")
        }
    }
}
