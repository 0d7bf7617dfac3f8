/*
 * Builds a definition lookup key from a class, optional type qualifier and scope qualifier, joined
 * by colons.
 */
package app.di.definition

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

fun keyOf(
  clazz: KClass<*>,
  typeQualifier: Qualifier?,
  scopeQualifier: Qualifier
): String {
  return clazz.getFullName() + ":" +
      (typeQualifier?.value ?: "") + ":" +
      scopeQualifier
}
