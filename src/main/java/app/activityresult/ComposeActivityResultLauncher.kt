package app.activityresult

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.State
import androidx.core.app.ActivityOptionsCompat

/**
 * Jetpack Compose version of an ActivityResultLauncher. Instances can only be created through
 * [rememberLauncherForActivityResult], which takes care of registering
 * the launcher in the underlying [androidx.activity.result.ActivityResultRegistry].
 */
public class ComposeActivityResultLauncher<I, O> internal constructor(
    private val launcher: LauncherHolder<I>,
    private val currentContract: State<ActivityResultContract<I, O>>,
) : ActivityResultLauncher<I>() {
    // The contract as last passed to rememberLauncherForActivityResult.
    override val contract: ActivityResultContract<I, *>
        get() = currentContract.value

    /**
     * Launch activity result call, optionally providing
     * [input] and an optional
     * [ActivityOptionsCompat] to be used
     * for starting the activity.
     *
     * @param input The input supplied to the contract
     * @param options Optional options to be used when starting an activity
     *   when running the `startActivityForResult()` for a given `Intent`.
     */
    public override fun launch(
        input: I,
        options: ActivityOptionsCompat?,
    ) {
        // Delegates to the holder, so this object stays valid while the registered launcher
        // underneath is replaced on each re-registration.
        launcher.launch(input, options)
    }

    /**
     * Always throws: registration is handled by [rememberLauncherForActivityResult].
     */
    public override fun unregister() {
        // Registration ends only when the composable's effect is disposed, so callers cannot end
        // it early.
        throw UnsupportedOperationException(
            "Registration is automatically handled by rememberLauncherForActivityResult",
        )
    }
}
