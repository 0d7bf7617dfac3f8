/*
 * Converts objects between types by round-tripping them through Gson JSON, so matching field names
 * decide what carries over. convert serializes the receiver, reads it back as its own class, then
 * maps it onto the target class; convertArray parses a String receiver as raw JSON first.
 */
@file:JvmName("ConvertKt")

package com.bravatec.android.lib.base.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.reflect.KClass

fun <Input : Any, Output : Any> Input.convert(type: KClass<Output>): Output {
    // The receiver must serialize to a JSON object, otherwise this parse throws.
    val tmpObject = Gson().run {
        fromJson(
            toJson(this@convert),
            JsonObject::class.java
        )
    }
    val data = GsonBuilder()
        .create()
        .run {
            fromJson(
                toJson(
                    fromJson(
                        toJson(tmpObject),
                        this@convert.javaClass
                    )
                ),
                type.java
            )
        }
    return data
}

@Suppress("SpreadOperator")
fun <Input, Output : Any> Input.convertArray(type: KClass<Output>): Output {
    return Gson().run {
        this.fromJson(
            if (this@convertArray is String) {
                toJson(JsonParser.parseString(this@convertArray as String))
            } else {
                toJson(this@convertArray)
            },
            type.java
        )
    }
}
