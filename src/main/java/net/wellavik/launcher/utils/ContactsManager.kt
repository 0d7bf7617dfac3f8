package net.wellavik.launcher.utils

import android.content.Context
import android.provider.ContactsContract
import app.endpoints.UrlConfig
import io.reactivex.rxjava3.core.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the phone's contacts for a page that imports them as guests, and keeps the page's error
 * callback and target while the contacts permission is asked.
 */
class ContactsManager(private val context: Context, private val urlConfig: UrlConfig) {

    private var importErrorCallback: String? = null
    private var importErrorUrl: String? = null

    fun getImportErrorCallback(): String? = importErrorCallback

    fun getImportErrorUrl(): String? = importErrorUrl

    fun setCallbacks(errorCallback: String?, targetUrlJSON: String?) {
        importErrorCallback = errorCallback
        importErrorUrl = targetUrlJSON
    }

    /** Each contact as {"name", "email", "phone"} (its first of each), as the import dialog reads it. */
    fun readContacts(): Single<JSONArray> = Single.fromCallable {
        val contacts = LinkedHashMap<String, JSONObject>()
        context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1),
            "${ContactsContract.Data.MIMETYPE} IN (?, ?)",
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val contact = contacts.getOrPut(cursor.getString(0)) { JSONObject().put("name", cursor.getString(1)) }
                val field = if (cursor.getString(2) == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) "email" else "phone"
                if (!contact.has(field)) contact.put(field, cursor.getString(3))
            }
        }
        JSONArray(contacts.values)
    }

    /** The page to go to after the import: the target's "path" on the web host, else [genericPath]. */
    fun resolveTargetUrl(targetUrlJSON: String?, genericPath: String): String {
        val path = targetUrlJSON?.let { runCatching { JSONObject(it).optString("path") }.getOrNull() }
        return urlConfig.webUrl() + (path?.takeIf { it.isNotEmpty() } ?: genericPath)
    }
}
