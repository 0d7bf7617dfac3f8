// Stand-in for Play In-App Review (served only outside Maven Central): the review flow is granted
// at once and its launch completes without showing anything.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager()
}

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {

    fun requestReviewFlow(): Task<ReviewInfo> = Task(ReviewInfo(), null)

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = Task(null, null)
}

/**
 * An already completed task: listeners run as they are added.
 */
class Task<T> internal constructor(private val value: T, val exception: Exception?) {

    val isSuccessful: Boolean
        get() = exception == null

    val result: T
        get() = value

    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> {
        listener(this)
        return this
    }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> {
        exception?.let(listener)
        return this
    }
}
