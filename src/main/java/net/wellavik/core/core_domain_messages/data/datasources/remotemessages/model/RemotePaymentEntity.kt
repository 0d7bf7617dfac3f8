/*
 * Payment details with private setters and no constructor parameters: every field starts null, and
 * outside code can only read it.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

class RemotePaymentEntity {
    var amount: Float? = null
        private set

    var amountLabel: String? = null
        private set

    var paid: Boolean? = null
        private set

    var paymentId: Int? = null
        private set

    var title: String? = null
        private set

    var type: String? = null
        private set
}
