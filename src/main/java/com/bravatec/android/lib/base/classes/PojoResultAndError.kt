package com.bravatec.android.lib.base.classes

/**
 * Like [PojoResult], but also reads an error field alongside the result.
 *  In some cases, the response comes in containers:
 *  {
 *      result: {
 *          result_content:...
 *      }
 *  }
 */
open class PojoResultAndError<T : Any> {
    /**
     * Either field may stay null; the private setters leave them to be filled by deserialisation.
     */
    var error: Error? = null
        private set
    var result: T? = null
        private set
}
