/*
 * Resolves descriptors to the one actually written and picks the JSON write mode: selectWriteMode
 * classifies by kind and, for maps, resolves the key descriptor through resolveDescriptor to
 * choose MAP, LIST or an error.
 */
package json.internal

import json.JsonEncoder
import serial.descriptors.MapKindMarker
import serial.descriptors.PolymorphicKind
import serial.descriptors.SerialDescriptor
import serial.descriptors.SerialKind
import serial.descriptors.StructureKind
import serial.descriptors.getContextualDescriptor
import serial.module.SerializersModuleBase

internal tailrec fun SerialDescriptor.resolveDescriptor(module: SerializersModuleBase): SerialDescriptor {
    return when (kind) {
        SerialKind.CONTEXTUAL -> {
            // A contextual descriptor the module cannot supply is returned as is; a found one is
            // resolved again, since it may itself be contextual or inline.
            val descriptor = module.getContextualDescriptor(this) ?: return this
            descriptor.resolveDescriptor(module)
        }
        else -> {
            // Inline descriptors are unwrapped to their single element
            return if (isInline) {
                // The element descriptor is resolved again in turn.
                getElementDescriptor(0).resolveDescriptor(module)
            } else return this
        }
    }
}

internal fun JsonEncoder.selectWriteMode(desc: SerialDescriptor): WriteMode {
    val kind = desc.kind
    val mode: WriteMode
    when {
        kind is PolymorphicKind -> mode = WriteMode.POLY_OBJ
        kind == StructureKind.ListKind -> mode = WriteMode.LIST
        kind == StructureKind.MapKind -> {
            val keyDescriptor = desc.getElementDescriptor(0)
                .resolveDescriptor(serializersModule)
            val keyKind = keyDescriptor.kind
            when {
                // Map keys pass only when their resolved kind is a MapKindMarker or an enum; other
                // keys need allowStructuredMapKeys, which selects LIST mode, or invalidKeyKind is
                // thrown.
                keyKind is MapKindMarker || keyKind == SerialKind.ENUM -> mode = WriteMode.MAP
                configuration.allowStructuredMapKeys -> mode = WriteMode.LIST
                else -> throw SerializationExceptions.invalidKeyKind(keyDescriptor)
            }
        }
        else -> mode = WriteMode.OBJ
    }
    return mode
}
