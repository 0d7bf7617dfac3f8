package crashlytics

import app.holder.a_2
import wh.g_2

/**
 * Each read calls g_2.a() again; the receiver is not used to pick the instance.
 */
val a_2.crashlytics: g_2
    get() = g_2.a()
