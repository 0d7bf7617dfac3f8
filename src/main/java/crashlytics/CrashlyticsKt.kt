package crashlytics

import app.holder.Singletons
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Each call asks FirebaseCrashlytics.getInstance() again; the receiver is not used to pick the instance.
 */
fun Singletons.getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
