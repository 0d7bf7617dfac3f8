/*
 * Builds an interceptor from the system font weight adjustment, using zero below API 31.
 */
package font

import android.content.Context
import android.os.Build

fun interceptorFor(context: Context) =
    AndroidFontResolveInterceptor(
        if (Build.VERSION.SDK_INT < 31) {
            0
        } else {
            context.resources.configuration.fontWeightAdjustment
        }
    )
