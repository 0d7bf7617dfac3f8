/*
 * Contract each analytics backend follows for sending events and applying consent.
 */
package com.bravatec.android.lib.tracking.model

import java.io.Serializable

interface TrackingLibrary {
    fun track(event: String, parameters: Map<String, Serializable>? = null)
    fun changePrivacyConsent(consent: Boolean)
}
