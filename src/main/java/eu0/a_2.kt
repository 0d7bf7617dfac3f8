package eu0

import android.content.ComponentCallbacks

// The component's own scope when it has one, otherwise the root scope
fun ComponentCallbacks.a(): xu0.a_2 = when (this) {
    is hu0.a_2 -> n0()
    is mu0.b_2 -> n0()
    is mu0.a_2 -> getKoin().d().b()
    else -> nu0.b_2.get().d().b()
}
