/*
 * Exception subclass carrying a message plus the exception it wraps as cause.
 */
package app.chat.errors

class ChatWrapperException(msg: String, parent: Exception) : Exception(msg, parent)
