/*
 * Answers serializer lookups from four read-only maps and can replay them into a ModuleCollector.
 * Contextual lookups go through a ContextualProvider keyed by the exact class. Polymorphic lookups
 * try a name-keyed subclass table first and then the default provider for that base. The
 * class-keyed subclass table is read only when dumping.
 */
package serial.module

import qt.DeserializationStrategy
import qt.KSerializer
import rq.KClass

internal class PolymorphicModule(
    private val class2ContextualFactory: Map<KClass<*>, ContextualProvider>,
    private val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultProvider: Map<KClass<*>, (className: String?) -> DeserializationStrategy<*>?>
) : SerializersModuleBase() {


    /**
     * The exact KClass is the key, so a subclass of a registered class finds nothing. Because T is
     * erased, the cast checks only that the result is a KSerializer.
     */
    override fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? {
        val provider = class2ContextualFactory[kClass]
        @Suppress("UNCHECKED_CAST")
        return provider?.createSerializer(typeArgumentsSerializers) as? KSerializer<T>
    }

    /**
     * A match on the name wins. Otherwise the default provider for the base decides, which covers
     * a null or unknown name. The result is null when the base has neither a match nor a default.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<out T>? =
        (polyBase2NamedSerializers[baseClass]?.get(serializedClassName)
            ?: polyBase2DefaultProvider[baseClass]?.invoke(serializedClassName)) as? DeserializationStrategy<out T>

    /**
     * Fixed providers are replayed as plain serializers and factories as contextual registrations.
     * After them come each base/subclass pair and each default provider.
     */
    @Suppress("UNCHECKED_CAST")
    override fun dumpTo(collector: ModuleCollector) {
        class2ContextualFactory.forEach { (kClass, provider) ->
            when (provider) {
                is ContextualProvider.FixedProvider -> collector.registerSerializer(
                    kClass as KClass<Any>,
                    provider.serializer as KSerializer<Any>
                )

                is ContextualProvider.FactoryProvider -> collector.registerContextual(
                    kClass as KClass<Any>,
                    provider.factory
                )

            }
        }
        polyBase2Serializers.forEach { (baseClass, classAndSerializer) ->
            classAndSerializer.forEach { (actualClass, actualSerializer) ->
                collector.registerPolymorphic(
                    baseClass as KClass<Any>,
                    actualClass as KClass<Any>,
                    actualSerializer as KSerializer<Any>
                )
            }
        }
        polyBase2DefaultProvider.forEach { (baseClass, defaultDeserializerProvider) ->
            collector.registerDefaultPolymorphic(
                baseClass as KClass<Any>,
                defaultDeserializerProvider as (className: String?) -> DeserializationStrategy<out Any>?
            )
        }
    }
}
