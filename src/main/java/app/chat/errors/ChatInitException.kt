/*
 * Exception subclass carrying only a message; it adds no fields or behaviour.
 */
package app.chat.errors

class ChatInitException(msg: String) : Exception(msg)
