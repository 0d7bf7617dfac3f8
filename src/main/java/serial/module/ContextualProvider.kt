/*
 * Supplies contextual serializers in two ways: a fixed serializer that ignores the type-argument
 * serializers, or a factory that is called with them on every request.
 */
package serial.module

import qt.KSerializer

internal sealed class ContextualProvider {
    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    class FixedProvider(val serializer: KSerializer<*>) : ContextualProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> = serializer

        override fun equals(other: Any?): Boolean = other is FixedProvider && other.serializer == serializer

        override fun hashCode(): Int = serializer.hashCode()
    }

    /**
     * Only FixedProvider defines equality, by its serializer. A factory provider keeps identity
     * equality, so two wrappers around the same lambda are unequal.
     */
    class FactoryProvider(
        val factory: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    ) : ContextualProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            factory(typeArgumentsSerializers)
    }
}
