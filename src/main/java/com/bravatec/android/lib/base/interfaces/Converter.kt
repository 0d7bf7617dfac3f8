/*
 * Maps an object to another type by serializing it to JSON with Gson and reading the result back
 * as the target class. Helpers for raw JSON strings and JsonElement trees reuse the same Gson
 * setup. The Result overload wraps the object mapping so that errors come back as a Failure
 * instead of a thrown exception.
 */
package com.bravatec.android.lib.base.interfaces

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import kotlin.reflect.KClass

interface Converter {

    /**
     * A new Gson instance is built on every access, so the helpers below share no state.
     */
    private val gson: Gson
        get() = Gson()

    fun <Input: Any, Output: Any> Result<Input, CustomError>.convert(type: KClass<Output>): Result<Output, CustomError> {
        return when (this) {
            is Success -> {
                try
                {
                    Success(this.value.convert(type))
                }
                catch (e: Exception) {
                    // Any exception from the mapping, such as a JSON shape mismatch, becomes an
                    // Unexpected error that carries the cause.
                    Failure(Unexpected(cause = e))
                }
            }
            is Failure -> {
                this
            }
        }
    }

    fun <Input: Any, Output: Any> Input.convert(type: KClass<Output>): Output {
        val plainGson = Gson()
        // The receiver must serialize to a JSON object; a primitive, string or array makes this
        // parse throw.
        val myJson = plainGson.fromJson(plainGson.toJson(this), JsonObject::class.java)
        // Round-trip through the receiver's own class before mapping to the target type
        val builtGson = GsonBuilder().create()
        val definitiveResponse = builtGson.fromJson(
            builtGson.toJson(builtGson.fromJson(builtGson.toJson(myJson), this.javaClass)),
            type.java
        )
        return definitiveResponse
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("convertInput")
    fun <Input: Any, Output: Any> convert(input: Input, type: KClass<Output>): Output = input.convert(type)

    fun <T: Any> String.convertFromJsonRaw(type: KClass<T>): T {
        return gson.fromJson(this, type.java)
    }

    val Any.convertToJsonRaw: String
        get() = gson.toJson(this)

    val Any.toJsonElement: JsonElement?
        get() {
            val element = gson.toJsonTree(this)
            // A receiver that serializes to JSON null is reported as null rather than as JsonNull.
            return if (element is JsonNull) null else element
        }

    fun <T: Any> JsonElement.jsonTo(type: KClass<T>): T? {
        return try {
            gson.fromJson(this, type.java)
        } catch (e: JsonSyntaxException) {
            // Only syntax errors yield null; other Gson exceptions propagate to the caller.
            null
        }
    }

}
