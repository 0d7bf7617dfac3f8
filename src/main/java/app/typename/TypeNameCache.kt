/*
 * Memoizes Koin's class name for each KClass in a shared map; typeName computes and stores it on a
 * miss.
 */
package app.typename

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

val cache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

val KClass<*>.typeName: String
    get() = cache[this] ?: this.computeTypeName()

fun KClass<*>.computeTypeName(): String =
    KoinPlatformTools.getClassName(this).also { cache[this] = it }
