/*
 * Sealed result the reset-password screen handles; EmailSent carries the submitted email address.
 */
package net.wellavik.planner.multi.auth.activities.resetpassword

internal sealed class ResetPasswordResult {
    class EmailSent(val email: String) : ResetPasswordResult()
}
