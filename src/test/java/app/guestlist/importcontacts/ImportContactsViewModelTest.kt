/*
 * Loads contacts into the import view model from JSON, checks the grouped rows, imports a
 * selection and reads the saved guests back from the test backend. The private await polls the
 * view model's state on the main looper until it holds content or an error. It then resets the
 * state to null, so the next await waits for a fresh result.
 */
package app.guestlist.importcontacts

import android.app.Application
import app.result.Outcome
import contacts.picker.ContactListItem
import guest.GuestListModuleTest
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The contacts import (the guest list module's view model on the backend stand-in): the phone's
 * contacts come grouped under their first letter, and the picked ones become guests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImportContactsViewModelTest : GuestListModuleTest() {
    @Test
    fun pickedContactsBecomeGuests() {
        // The view model comes from the running Koin graph, built with -1 as its one parameter.
        val viewModel = GlobalContext.get().get<ImportContactsViewModel> { parametersOf(-1) }
        viewModel.importFromJson("""[{"name":"Marta"},{"name":"alba","email":"alba@example.com"},{"name":"Mario"}]""")
        assertEquals(Outcome.Ready, await(viewModel))
        val rows = viewModel.getFilteredContacts()
        // Traced: Marta and Mario start with M and alba with a lowercase a, so the rows are header
        // A, alba, header M, Mario, Marta. Letters are grouped regardless of case, and contacts
        // are sorted within each letter.
        assertEquals(listOf("A", "alba", "M", "Mario", "Marta"), rows.map {
            (it as? ContactListItem.HeaderLetter)?.letter ?: (it as ContactListItem.ContactItem).fullName()
        })

        // Selection is set on the very row objects the view model returned, which importSelected
        // then reads; Mario stays unselected.
        rows.filterIsInstance<ContactListItem.ContactItem>().filter { it.fullName() != "Mario" }.forEach { it.isSelected = true }
        viewModel.importSelected()
        // A finished import leaves Outcome.Empty, where loading left Outcome.Ready.
        assertEquals(Outcome.Empty, await(viewModel))
        assertEquals(setOf("Marta", "alba"), backend.collection("guests").values.map { it.get("name").asString }.toSet())
    }

    @Test
    fun aContactWithoutANameShowsAnErrorWithoutAnUnhandledOne() {
        val unhandled = mutableListOf<Throwable>()
        // Errors that reach RxJava's global handler are collected here; the finally puts the
        // default handler back.
        RxJavaPlugins.setErrorHandler { unhandled += it }
        try {
            val viewModel = GlobalContext.get().get<ImportContactsViewModel> { parametersOf(-1) }
            viewModel.importFromJson("""[{"name":""}]""")
            // The state is polled directly, because await would throw on the Error state this test
            // expects.
            awaitMain { viewModel.getState().value is ViewState.Error<*> }
            assertEquals(emptyList<Throwable>(), unhandled)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    private fun await(viewModel: ImportContactsViewModel): Any? {
        var content: ViewState.Content<*>? = null
        awaitMain {
            val state = viewModel.getState().value
            // An Error state fails the test at once instead of polling on.
            if (state is ViewState.Error<*>) throw AssertionError("import failed: ${state.error}")
            content = state as? ViewState.Content<*>
            content != null
        }
        viewModel.getState().value = null
        return content!!.value
    }
}
