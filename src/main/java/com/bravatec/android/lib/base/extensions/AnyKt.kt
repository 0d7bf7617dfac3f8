/*
 * Generic helpers that append items to mutable lists, run a block when a value is null, and invoke
 * a callback only when no array element is null.
 */
@file:JvmName("AnyKt")

package com.bravatec.android.lib.base.extensions

/**
 * Each candidate is tested against the receiver as it grows, so repeats within list are added only
 * once.
 */
inline fun <T> MutableList<T>.addNonExistingItems(list: Collection<T>, predicate: (T, T) -> Boolean) {
    list.forEach { a ->
        if (none { b -> predicate(a, b) }) add(a)
    }
}

inline fun <T : Any> T.addTo(list: MutableList<T>) {
    list.add(this)
}

inline fun <T> T.isNull(block: () -> Unit) {
    if (this == null) block()
}

/**
 * Calls [safeParams] with the params only when none of them is null; returns null otherwise
 */
fun <T : Any> multiLet(params: Array<T?>, safeParams: (List<T>) -> Unit): Unit? =
    if (params.all { it != null }) {
        safeParams(params.filterNotNull())
    } else {
        null
    }

/**
 * Suspending variant of multiLet with the same null rule.
 */
suspend fun <T : Any> suspendMultiLet(
    params: Array<T?>,
    safeParams: suspend (List<T>) -> Unit
): Unit? =
    if (params.all { it != null }) {
        safeParams(params.filterNotNull())
    } else {
        null
    }

@Suppress("SpreadOperator")
inline fun <reified T> List<T>.addTo(list: MutableList<T>) {
    list.addAll(this)
}
