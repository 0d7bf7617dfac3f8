// Stand-in for the talsano surveys SDK's styles of its text input (no registry serves the SDK).
package com.talsano.surveys.entities.attributes

enum class MicroTalsanoTextInputStyle { FORM }
