/*
 * Plain country record with id, code, description and URL, marked @Keep against code shrinking.
 */
package net.wellavik.planner.multi.auth.activities.auth.register.model

import androidx.annotation.Keep

@Keep
class Country(
    val id: String,
    val code: String,
    val desc: String,
    val url: String,
)
