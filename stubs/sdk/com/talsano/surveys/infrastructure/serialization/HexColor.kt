// Stand-in for the talsano surveys SDK's Moshi qualifiers (no registry serves the SDK): they mark
// the Int colours of a colour scheme that the JSON gives as hex strings; NullableHexColor where the
// colour may be absent.
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class HexColor

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class NullableHexColor
