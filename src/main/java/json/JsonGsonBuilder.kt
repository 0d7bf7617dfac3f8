package json

import com.google.gson.GsonBuilder

/**
 * Gives the Gson builder that the app's JSON payloads are written with.
 */
class JsonGsonBuilder {
    fun configure(): GsonBuilder = GsonBuilder()
}
