/*
 * Decides from a survey's settings whether it should be shown, and builds a debug string of an
 * object's instance fields through reflection.
 */
@file:JvmName("SurveyUtils")

package app.survey2

import com.talsano.surveys.entities.survey.Survey
import java.lang.reflect.Modifier
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Enabled and never shown gives true. Enabled and shown gives true only when settings.g() is below
 * the seconds timeDifference reports between lastPresented and now. Disabled or missing settings
 * give false.
 */
fun isDueForPresentation(survey: Survey, lastPresented: Date?): Boolean {
    return if (survey.settings?.f() == true && lastPresented == null) {
        true
    } else if (survey.settings?.f() == true && lastPresented != null) {
        survey.settings!!.g() < lastPresented.timeDifference(Date(), TimeUnit.SECONDS)
    } else {
        false
    }
}

fun isEnabled(survey: Survey): Boolean {
    return (survey.settings?.f() == true)
}

fun dumpFields(obj: Any): String {
    val fields = LinkedList<String>()
    var tmpClass: Class<*>? = obj.javaClass
    while (tmpClass != null) {
        // Keeps only non-static fields, walking from the runtime class up through each superclass,
        // so inherited fields are listed after the class's own.
        val staticFields = tmpClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
        for (field in staticFields) {
            field.isAccessible = true
            fields.add("${field.name}=${field.get(obj)?.toString()?.trim()}")
        }
        tmpClass = tmpClass.superclass
    }
    // An object with fields x=1 and y=null gives "ClassName=[x=1, y=null]".
    return "${obj.javaClass.simpleName}=[${fields.joinToString(", ")}]"
}
