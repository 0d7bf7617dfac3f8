package app.scope

import kotlin.reflect.KClass
import app.di.definition.b_2
import app.di.definition.e_2

/**
 * Declare a secondary type mapping for this definition.
 */
inline fun <S : Any> e_2<out S>.declareType(clazz: KClass<S>): e_2<out S> {
    // Records the extra type on the definition before registering it, so both the definition and
    // the index list it.
    a().c().f(a().c().e() + clazz)
    b().h(
        b_2.a(
            clazz,
            a().c().c(),
            a().c().d()
        ), a()
    )
    return this
}

/**
 * Declare multiple secondary type mappings for this definition.
 */
inline fun e_2<*>.declareTypes(classes: Array<KClass<*>>): e_2<*> {
    // Appends the whole array at once, then registers each class under the definition's existing
    // qualifier and scope.
    a().c().f(a().c().e() + classes)
    classes.forEach { cl ->
        b().h(
            b_2.a(
                cl,
                a().c().c(),
                a().c().d()
            ), a()
        )
    }
    return this
}
