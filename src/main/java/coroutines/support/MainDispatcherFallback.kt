/*
 * Builds a Main dispatcher from a factory and turns creation failures into errors. While
 * stack-trace recovery is off, failures are thrown rather than wrapped in a
 * MissingMainCoroutineDispatcher placeholder. isMissingDispatcher recognises such a placeholder
 * through its immediate dispatcher.
 */
package coroutines.support

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Fixed at false, so createMissingDispatcherError always takes its throwing branch.
 */
private val recoverStackTraces: Boolean = false

fun createMissingDispatcherError(
    cause: Throwable? = null,
    errorHint: String? = null
): MissingMainCoroutineDispatcher {
    return if (recoverStackTraces) {
        MissingMainCoroutineDispatcher(cause, errorHint)
    } else {
        // Rethrows the original cause, or throws the missing-dispatcher IllegalStateException when
        // none is given, so this branch never returns normally.
        cause?.let { throw it } ?: throwMissingMainDispatcher()
    }
}

// Check if main dispatcher is missing or not
fun MainCoroutineDispatcher.isMissingDispatcher(): Boolean =
    immediate is MissingMainCoroutineDispatcher

fun throwMissingMainDispatcher(): Nothing {
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. " +
                "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
}

// Creates the dispatcher, falling back to a missing dispatcher when creation fails
fun MainDispatcherFactory.createDispatcher(factories: List<MainDispatcherFactory>) : MainCoroutineDispatcher {
    return try {
        // A member function wins over an extension with the same signature, so this calls the
        // factory's own createDispatcher rather than recursing.
        createDispatcher(factories)
    } catch (cause: Throwable) {
        // hintOnError comes from the failing factory and is passed along as the error hint.
        createMissingDispatcherError(cause, hintOnError())
    }
}
