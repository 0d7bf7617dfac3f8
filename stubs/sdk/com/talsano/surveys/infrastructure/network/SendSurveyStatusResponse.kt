// Stand-in for the talsano surveys SDK's answer to a visitor status request (no registry serves
// the SDK): a holds the visitor, whose a is its uuid.
package com.talsano.surveys.infrastructure.network

class SendSurveyStatusResponse(@JvmField val a: Visitor) {
    class Visitor(@JvmField val a: String?)
}
