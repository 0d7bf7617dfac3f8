/*
 * Describes one input-to-output exchange: build an Intent from the input, optionally return a
 * result directly, otherwise parse the returned code and Intent.
 */
package app.contract

import android.content.Context
import android.content.Intent

abstract class ActivityContract<I, O> {
 abstract fun createIntent(context: Context, input: I):Intent
 /**
  * The default returns null, so no direct result is offered unless a subclass overrides this.
  */
 open fun getSynchronousResult(context:Context, input:I):SyncResult<O>? {
  return null
 }
 abstract fun parseResult(resultCode: Int, intent: Intent?) : O

  // Result handed back directly by getSynchronousResult
  class SyncResult<T> (value: T) {

   private val value: T = value
   fun getValue(): T {
    return this.value
   }

  }

}
