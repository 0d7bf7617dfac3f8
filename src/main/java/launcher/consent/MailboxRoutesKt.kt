/*
 * Tells whether a URL string contains the mailbox show-message route marker.
 */
package launcher.consent

fun String.isMailboxMessageUrl(): Boolean = this.contains("users-mailbox-show-message")
