package com.bravatec.android.lib.base.classes

/**
 * Response wrapper to extract it from containers.
 *  In some cases, the response comes in containers:
 *  {
 *      response: {
 *          response_content:...
 *      }
 *  }
 *  Using PojoResponse to wrap the response extracts the content.
 */
class PojoResponse<T : Any> constructor(val response: T)
