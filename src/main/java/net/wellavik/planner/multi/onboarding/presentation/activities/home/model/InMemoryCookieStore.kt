/*
 * Keeps the cookie only in this object's field, which starts as null.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home.model

class InMemoryCookieStore : CookieStore {
    override var cookie: AuthResponse.Cookie? = null
}
