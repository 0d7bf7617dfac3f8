/*
 * Keeps the survey library's state as separate keys in one private preferences file. The version
 * and visitor id are primitives and the visitor uuid a plain string, while the workspace, records,
 * attributes and seen surveys go through read and write as Gson JSON. Seen surveys are stored as
 * id-to-epoch-millisecond pairs and become Date values on load, and each seen query parses the
 * whole map again.
 */
package storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talsano.surveys.entities.survey.Workspace
import java.util.Date
import model.SurveyRecord

/**
 * The survey library's stored data (workspace, surveys taken part in, seen surveys, visitor),
 * kept in shared preferences.
 */
class SurveyStorage(context: Context) {
    private val prefs = context.getSharedPreferences("talsano_surveys", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * contains is checked first, so a missing version returns null rather than the 0 default;
     * loadVisitorId works the same way.
     */
    fun getVersion(): Int? = if (prefs.contains(VERSION)) prefs.getInt(VERSION, 0) else null

    fun saveVersion(version: Int) = prefs.edit().putInt(VERSION, version).apply()

    fun clear() = prefs.edit().clear().apply()

    fun loadWorkspace(): Workspace? = read(WORKSPACE, object : TypeToken<Workspace>() {})

    fun saveWorkspace(workspace: Workspace) = write(WORKSPACE, workspace)

    fun loadRecords(): List<SurveyRecord> = read(RECORDS, object : TypeToken<List<SurveyRecord>>() {}) ?: emptyList()

    fun loadAttributes(): Map<String, String> = read(ATTRIBUTES, object : TypeToken<Map<String, String>>() {}) ?: emptyMap()

    fun saveAttributes(attributes: Map<String, String>) = write(ATTRIBUTES, attributes)

    fun loadVisitorId(): Long? = if (prefs.contains(VISITOR_ID)) prefs.getLong(VISITOR_ID, 0) else null

    fun loadVisitorUuid(): String? = prefs.getString(VISITOR_UUID, null)

    fun saveVisitorUuid(uuid: String?) = prefs.edit().putString(VISITOR_UUID, uuid).apply()

    fun loadSeenObservations(): Map<String, Date> =
        (read(SEEN, object : TypeToken<Map<String, Long>>() {}) ?: emptyMap()).mapValues { Date(it.value) }

    fun loadSeenSurveyIds(): Set<String> = loadSeenObservations().keys

    fun loadSeenDate(id: String): Date? = loadSeenObservations()[id]

    fun isSurveySeen(id: String): Boolean = loadSeenObservations().containsKey(id)

    /**
     * Read-modify-write of the whole map: dates are turned back into milliseconds to match the
     * stored format, the id's entry is replaced, and a null date records the current time.
     */
    fun saveSeenSurvey(id: String, date: Date?, wasPresented: Boolean?) {
        val seen = loadSeenObservations().mapValues { it.value.time }.toMutableMap()
        seen[id] = (date ?: Date()).time
        write(SEEN, seen)
    }

    /**
     * Returns null when the key is absent. Gson parses with the token's full generic type, so list
     * and map element types are kept.
     */
    private fun <T> read(key: String, type: TypeToken<T>): T? =
        prefs.getString(key, null)?.let { gson.fromJson<T>(it, type.type) }

    private fun write(key: String, value: Any) = prefs.edit().putString(key, gson.toJson(value)).apply()

    private companion object {
        const val VERSION = "version"
        const val WORKSPACE = "workspace"
        const val RECORDS = "records"
        const val ATTRIBUTES = "attributes"
        const val VISITOR_ID = "visitor_id"
        const val VISITOR_UUID = "visitor_uuid"
        const val SEEN = "seen"
    }
}
