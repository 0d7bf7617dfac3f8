/*
 * Wraps a Waiter in a private holder whose text form names it.
 */
package app.channels

import coroutines.core.Waiter

private class WaiterHolder(val waiter: Waiter) {
    override fun toString(): String = "WaiterEB($waiter)"
}
