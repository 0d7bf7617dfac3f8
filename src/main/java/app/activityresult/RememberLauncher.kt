package app.activityresult

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Instantiate a remember instance of [ComposeActivityResultLauncher] which can be used to launch the given
 * [contract].
 *
 * @param contract The contract to use.
 * @param onResult Callback to be invoked when the
 *   result is dispatched.
 */
@Composable
public fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ComposeActivityResultLauncher<I, O> {
    // Wrapped in State so the launcher remembered once always sees the latest contract.
    val currentContract = rememberUpdatedState(contract)
    // The registered callback reads this State, so a new onResult takes effect without
    // re-registering.
    val currentOnResult = rememberUpdatedState(onResult)

    // Generate a unique key for this registration for this instance
    val key = rememberSaveable(init = UuidSupplier.instance)
    
    // Find the registry owner from the composition
    val registryOwner = ActivityResultRegistryOwnerProvider.findRegistryOwner()?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")

    val registry = registryOwner.activityResultRegistry

    // Create a launcher holder that can be used before registration completes
    // The actual launcher will be set after registration in the DisposableEffect
    val launcherHolder = remember { LauncherHolder<I>() }

    // Create the launcher wrapper once and reuse it
    // The delegate is updated after registration to use the actual launcher
    val launcher =
        remember {
            ComposeActivityResultLauncher<I, O>(
                launcherHolder,
                currentContract,
            )
        }

    // Register the launcher with the registry, again whenever registry, key or contract changes
    DisposableEffect(registry, key, contract) {
        // When registry, key or contract changes, the previous effect is disposed first, then this
        // new registration repoints the holder.
        val actualLauncher =
            registry.register(
                key,
                contract,
            ) { output ->
                // Invoke the current onResult callback
                currentOnResult.value(output)
            }

        // Set the actual launcher on the holder so launch() can use it
        launcherHolder.setLauncher(actualLauncher)

        // At dispose time the holder still points to the launcher registered by this effect.
        onDispose {
            launcherHolder.unregister()
        }
    }

    // Provide the launcher wrapper created once by remember
    return launcher
}
