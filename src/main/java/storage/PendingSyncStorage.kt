/*
 * Persists two pending-sync collections in one private preferences file: seen survey ids as a
 * string set and answers as Gson JSON of a list. Each save replaces the whole stored value, and
 * each load returns an empty set when nothing is stored.
 */
package storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talsano.surveys.infrastructure.network.AnsweredSurveyStatusRequest

/**
 * What the survey library still has to send: answers and seen surveys, kept in shared preferences.
 */
class PendingSyncStorage(context: Context) {
    private val prefs = context.getSharedPreferences("talsano_surveys_pending", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun clear() = prefs.edit().clear().apply()

    fun loadPendingSeenIds(): Set<String> = prefs.getStringSet(SEEN_IDS, null)?.toSet() ?: emptySet()

    fun savePendingSeenIds(ids: Set<String>) = prefs.edit().putStringSet(SEEN_IDS, ids.toSet()).apply()

    /**
     * Answers are stored as a JSON list and turned back into a set, so entries in the stored list
     * that are equal collapse into one.
     */
    fun loadPendingAnswers(): Set<AnsweredSurveyStatusRequest> =
        prefs.getString(ANSWERS, null)
            ?.let { gson.fromJson<List<AnsweredSurveyStatusRequest>>(it, object : TypeToken<List<AnsweredSurveyStatusRequest>>() {}.type) }
            ?.toSet() ?: emptySet()

    fun savePendingAnswers(answers: Set<AnsweredSurveyStatusRequest>) =
        prefs.edit().putString(ANSWERS, gson.toJson(answers.toList())).apply()

    private companion object {
        const val SEEN_IDS = "seen_ids"
        const val ANSWERS = "answers"
    }
}
