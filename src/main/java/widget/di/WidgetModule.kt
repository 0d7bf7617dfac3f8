package widget.di

import android.app.Activity
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Registers the destination activity class as a factory under the "widgetDestinationActivity" qualifier.
fun widgetModule(destinationActivity: Class<out Activity>): Module = module {
    // The lambda ignores its scope and parameters and returns the same class each time, with
    // Factory kind.
    factory<Class<*>>(named("widgetDestinationActivity")) { destinationActivity }
}
