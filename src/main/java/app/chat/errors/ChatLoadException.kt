/*
 * Exception subclass carrying only a message; it adds no fields or behaviour.
 */
package app.chat.errors

class ChatLoadException(msg: String) : Exception(msg)
