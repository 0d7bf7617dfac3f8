// Stand-in for the talsano surveys SDK's kinds of selection controls (no registry serves the SDK).
package com.talsano.surveys.entities.attributes

enum class MicroTalsanoSelectionType { Radio, Checkbox }
