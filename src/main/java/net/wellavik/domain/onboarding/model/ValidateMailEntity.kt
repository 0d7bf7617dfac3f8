/*
 * Carries one nullable integer errorCode, compared by value as a data class.
 */
package net.wellavik.domain.onboarding.model

data class ValidateMailEntity(val errorCode: Int?)
