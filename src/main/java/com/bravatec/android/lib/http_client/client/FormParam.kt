package com.bravatec.android.lib.http_client.client

/**
 * One name/value pair of a form-encoded request body, as listed in an HttpCallSummary.
 */
data class FormParam(val name: String, val value: String)
