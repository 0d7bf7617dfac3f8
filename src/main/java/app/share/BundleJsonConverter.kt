/*
 * Turns ShareArguments into a JSONObject by looking up a ValueSerializer for the exact runtime
 * class of each value and letting it write that key. Strings are put directly, String arrays
 * become a JSONArray, and JSONArray values are rejected. Keys whose value is null are skipped, and
 * any other class throws IllegalArgumentException.
 */
package app.share

import model.ShareArguments
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts share arguments into JSON.
 */
object BundleJsonConverter {
    interface ValueSerializer {
        @Throws(JSONException::class)
        fun write(json: JSONObject, key: String, value: Any?)
    }

    private val serializers = hashMapOf<Class<*>, ValueSerializer>(
        java.lang.String::class.java to object : ValueSerializer {
            @Throws(JSONException::class)
            override fun write(json: JSONObject, key: String, value: Any?) {
                json.put(key, value)
            }
        },
        Array<String>::class.java to object : ValueSerializer {
            @Throws(JSONException::class)
            override fun write(json: JSONObject, key: String, value: Any?) {
                val array = JSONArray()
                @Suppress("UNCHECKED_CAST")
                (value as Array<String?>).forEach { array.put(it) }
                json.put(key, array)
            }
        },
        JSONArray::class.java to object : ValueSerializer {
            @Throws(JSONException::class)
            override fun write(json: JSONObject, key: String, value: Any?) {
                // This entry exists only to reject JSONArray values, with an
                // IllegalArgumentException rather than a JSONException.
                throw IllegalArgumentException("JSONArray's are not supported in bundles.")
            }
        }
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun toJson(arguments: ShareArguments?): JSONObject? {
        // A null argument set gives null, not an empty object.
        if (arguments == null)
            return null
        val json = JSONObject()

        arguments.keySet().forEach { key ->
            val value = arguments.get(key) ?: return@forEach
            // The lookup uses the exact class, so a value whose class has no entry, such as an
            // Integer, throws here.
            val serializer = serializers[value.javaClass]
                ?: throw IllegalArgumentException("Unsupported type: ${value.javaClass}")
            serializer.write(json, key, value)
        }

        return json
    }
}
