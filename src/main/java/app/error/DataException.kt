/*
 * Extends Throwable rather than Exception, so catch (e: Exception) blocks do not catch it.
 */
package app.error

class DataException(message: String) : Throwable(message)
