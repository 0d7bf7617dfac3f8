package com.bravatec.android.lib.base.classes

/**
 * Like [PojoResponse], but also reads an error field alongside the response.
 *  In some cases, the response comes in containers:
 *  {
 *      response: {
 *          response_content:...
 *      }
 *  }
 */
open class PojoResponseAndError<T : Any> {
    /**
     * Either field may stay null; the private setters leave them to be filled by deserialisation.
     */
    var error: Error? = null
        private set
    var response: T? = null
        private set
}
