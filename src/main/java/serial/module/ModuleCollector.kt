/*
 * Receives a module's registrations: contextual serializers keyed by class, subclass serializers
 * under a polymorphic base, and fallbacks for each base that are chosen by the serialized class
 * name.
 */
package serial.module

import qt.DeserializationStrategy
import qt.KSerializer
import rq.KClass

public interface ModuleCollector {
    /**
     * Wraps the fixed serializer in a provider that ignores its type-argument list, so
     * implementers only have to handle registerContextual.
     */
    public fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: KSerializer<T>) {
        registerContextual(kClass) { serializer }
    }

    public fun <T : Any> registerContextual(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>?
    )

    public fun <Base : Any, Sub : Base> registerPolymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    )


    public fun <Base : Any> registerDefaultPolymorphic(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (className: String?) -> DeserializationStrategy<out Base>?
    )
}
