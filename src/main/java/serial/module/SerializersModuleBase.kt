/*
 * The read side of a serializers module: contextual and polymorphic lookups return null when
 * nothing matches, and dumpTo copies registrations into a collector.
 */
package serial.module

import qt.DeserializationStrategy
import qt.KSerializer
import rq.KClass

public sealed class SerializersModuleBase {
    public abstract fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<T>?
    public abstract fun <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<out T>?
    public abstract fun dumpTo(collector: ModuleCollector)
}
