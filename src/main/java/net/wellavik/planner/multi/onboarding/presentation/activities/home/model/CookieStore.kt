/*
 * Holds one nullable authentication cookie, which callers may read and replace.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home.model

interface CookieStore {
    var cookie: AuthResponse.Cookie?
}
