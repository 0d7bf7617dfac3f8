/*
 * An exception that carries only a message string.
 */
package app.errors2

class MessageException(message: String) : Exception(message)
