package app.activityresult

import java.util.UUID

// Supplies a random UUID string used as the registration key
internal class UuidSupplier : () -> String {
    override fun invoke(): String = UUID.randomUUID().toString()

    companion object {
        // One shared stateless instance, reusable as the rememberSaveable init lambda.
        val instance = UuidSupplier()
    }
}
