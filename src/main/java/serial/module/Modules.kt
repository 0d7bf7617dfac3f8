/*
 * A module with no registrations: lookups return null and dumpTo registers nothing.
 */
package serial.module

public val empty: SerializersModuleBase =
    PolymorphicModule(emptyMap(), emptyMap(), emptyMap(), emptyMap())
