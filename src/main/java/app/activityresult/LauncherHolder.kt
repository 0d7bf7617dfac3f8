package app.activityresult

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * Wrapper around ActivityResultLauncher that allows deferred initialization
 * The launcher is set after registration completes in RememberLauncher
 */
internal class LauncherHolder<I> {
    private var launcher: ActivityResultLauncher<I>? = null

    fun launch(
        input: I,
        options: ActivityOptionsCompat?,
    ) {
        // Throws IllegalStateException when no launcher is set yet, rather than silently dropping
        // the launch.
        launcher?.launch(input, options) ?: error("Launcher has not been initialized")
    }

    fun setLauncher(launcher: ActivityResultLauncher<I>?) {
        this.launcher = launcher
    }

    fun unregister() {
        // Same rule as launch: unregistering before setLauncher throws.
        launcher?.unregister() ?: error("Launcher has not been initialized")
    }
}
