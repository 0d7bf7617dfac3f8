// Stand-in for the talsano surveys SDK's way a submit button shows an answer that is not complete
// yet (no registry serves the SDK): hidden, or disabled.
package com.talsano.surveys.entities.models

enum class SubmitValidationType { HIDDEN, DISABLED }
