package widget.di

import android.app.Activity

// Registers the destination activity class as a factory under the "widgetDestinationActivity" qualifier.
fun widgetModule(destinationActivity: Class<out Activity>): tu0.a_2 = yu0.b_2.b(false, { module: tu0.a_2 ->
    val qualifier: vu0.c_2 = vu0.b_2.b("widgetDestinationActivity")
    // The lambda ignores its scope and parameters and returns the same class each time, with
    // Factory kind.
    val definition = ou0.a_2<Class<*>>(
        wu0.c_2.e.a(),
        Class::class,
        qualifier,
        { _: xu0.a_2, _: uu0.a_2 -> destinationActivity },
        ou0.d_2.Factory,
        emptyList()
    )
    val instanceFactory = ru0.a_2(definition)
    module.f(instanceFactory)
    // The factory is registered with the module before being wrapped.
    ou0.e_2(module, instanceFactory)
})
