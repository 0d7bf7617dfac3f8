// Stand-in for the talsano surveys SDK's colour scheme base (no registry serves the SDK).
package com.talsano.surveys.entities.survey.theme

open class ColorScheme
