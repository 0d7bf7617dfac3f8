// Stand-in for the talsano surveys SDK's survey point (one screen of a survey; no registry serves
// the SDK): a plain holder of its id, title and introduction. A stored survey keeps the kind of each
// of its points.
package com.talsano.surveys.entities.survey.questions

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@JsonAdapter(FentaRel.Kinds::class)
open class FentaRel(@JvmField var id: Long = 0) {
    @JvmField var title: String? = null
    @JvmField var introduction: String? = null

    fun getTitle(): String? = title

    fun getIntroduction(): String? = introduction

    class Kinds : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> = object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) return run { out.nullValue() }
                out.beginObject().name("kind").value(value.javaClass.name).name("point")
                gson.toJson(value, value.javaClass, out)
                out.endObject()
            }

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T {
                val stored = JsonParser.parseReader(reader).asJsonObject
                val kind = Class.forName(stored["kind"].asString, true, FentaRel::class.java.classLoader)
                return gson.fromJson(stored["point"], kind) as T
            }
        }
    }
}
