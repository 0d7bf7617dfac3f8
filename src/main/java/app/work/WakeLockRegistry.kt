/*
 * Process-wide map from wake locks to tags; an entry drops once its lock is no longer strongly
 * referenced.
 */
package app.work

import android.os.PowerManager
import java.util.WeakHashMap

object WakeLockRegistry{
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String>()
}
