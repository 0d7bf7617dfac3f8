package app.logout

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * What a logout leaves behind on the device: the notifications of the user who left.
 */
object SessionCleaner {
    fun clear(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
