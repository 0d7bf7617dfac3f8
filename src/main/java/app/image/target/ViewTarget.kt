/*
 * Ties an image target to the Android view it draws into.
 */
package app.image.target

import android.view.View

interface ViewTarget<T : View> : ImageTarget {
    val view: T
}
