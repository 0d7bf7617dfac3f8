package guest

import android.app.Application
import app.guest.data.GuestRepository
import app.prirolor.SeatGuestsUseCase
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.http_client.client.HttpClient
import guest.group.GuestGroupProvider
import guest.save.SaveGuestUseCase
import net.wellavik.core.domain.guest.domain.entities.group.GroupEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.domain.entities.home.GuestHomeEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The guest list's jobs through the use cases and repositories of the app's guest-list Koin module, on
 * the app's HttpClient against the backend stand-in: a guest added is in the list and the counters, an
 * empty name is refused, a group is created, renamed and deleted, a guest is seated at a table.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestListStandInTest : GuestListModuleTest() {
    /**
     * Reads the home again on each call. A Failure result makes the cast throw, which fails the
     * test at the call site.
     */
    private fun home(): GuestHomeEntity =
        (GlobalContext.get().get<GuestRepository>().getGuestHome().blockingGet() as Success).value

    @Test
    fun anAddedGuestIsListedAndCounted() {
        val save = GlobalContext.get().get<SaveGuestUseCase>()
        // The guest answers event 1 with status 1. The assertions below show that this counts
        // toward totalAttending, which comes to 1.
        val saved = save.save(
            SaveGuestInput("Ana", -1, false, listOf(SaveGuestInput.Event(1, status = 1)), lastName = "Ruiz", groupId = 2),
            GuestInfoEntity::class
        ).blockingGet()
        assertEquals("Ana", (saved as Success).value.name)

        val home = home()
        assertEquals(listOf("Ana Ruiz"), home.guestList.map { "${it.name} ${it.lastName}" })
        assertEquals(2, home.guestList.single().groupId)
        assertEquals(1, home.totalGuests)
        assertEquals(1, home.totalAttending)

        // An empty name comes back as a Failure, and the total still being 1 shows that nothing
        // was stored for it.
        assertTrue(save.save(SaveGuestInput("", -1, false, emptyList()), GuestInfoEntity::class).blockingGet() is Failure)
        assertEquals(1, home().totalGuests)
    }

    @Test
    fun aGroupIsCreatedRenamedAndDeleted() {
        // loadGroup creates the group "Work". The id must be non-null because the steps below use
        // it.
        val created = GlobalContext.get().get<GuestGroupProvider>().loadGroup("Work", GroupEntity::class).blockingGet()
        val id = (created as Success).value.id!!
        assertTrue(home().groupList.any { it.id == id && it.name == "Work" })

        // Two different GuestGroupRepository types are resolved, one from app.guest.group and one
        // from app.guest.data. The rename goes through the first and the delete through the
        // second, and each is checked through the home.
        GlobalContext.get().get<app.guest.group.GuestGroupRepository>().updateGroup(id, "Office", GroupEntity::class).blockingGet()
        assertTrue(home().groupList.any { it.id == id && it.name == "Office" })

        GlobalContext.get().get<app.guest.data.GuestGroupRepository>().deleteGroup(id).blockingGet()
        assertTrue(home().groupList.none { it.id == id })
    }

    @Test
    fun aSeatedGuestStaysAtItsTable() {
        GlobalContext.get().get<SaveGuestUseCase>()
            .save(SaveGuestInput("Luis", -1, false, listOf(SaveGuestInput.Event(1))), GuestInfoEntity::class).blockingGet()
        // single() throws unless exactly one guest is stored, so this also checks that only Luis
        // exists.
        val guestId = home().guestList.single().id
        // The table is created for event 1, the same event the guest was saved with.
        val table = GlobalContext.get().get<app.guest.data.GuestEventRepository>()
            .createTable(1, "Table 1", "round", 8, null).blockingGet()
        val tableId = (table as Success).value.id

        // The guest ids, the table id and the event id 1 go to the use case, and the home is then
        // read back for the stored tableId.
        assertTrue(GlobalContext.get().get<SeatGuestsUseCase>().seatGuests(listOf(guestId), tableId, 1).blockingGet() is Success)
        assertEquals(tableId, home().guestList.single().tableId)
        assertEquals(listOf("Table 1"), home().tableList.map { it.name })
    }
}
