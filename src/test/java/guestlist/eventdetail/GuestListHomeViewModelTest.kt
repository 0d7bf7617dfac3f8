package guestlist.eventdetail

import android.app.Application
import app.guest.items.GuestItem
import guest.GuestListModuleTest
import guest.save.SaveGuestUseCase
import guestlist.action.GuestListAction
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.GuestStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The guest list home's view model (from the guest list's Koin module) on the backend stand-in: the
 * guests come grouped by their group, and by their answer on the attendance tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestListHomeViewModelTest : GuestListModuleTest() {
    /**
     * Ana answers status 1, Luis status 2 and Eva gives no status. Groups 1 and 2 come back titled
     * "Family" and "Friends".
     */
    @Test
    fun guestsAreGroupedByTheSelectedTab() {
        val save = GlobalContext.get().get<SaveGuestUseCase>()
        save.save(SaveGuestInput("Ana", -1, false, listOf(SaveGuestInput.Event(1, status = 1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        save.save(SaveGuestInput("Luis", -1, false, listOf(SaveGuestInput.Event(1, status = 2)), groupId = 1), GuestInfoEntity::class).blockingGet()
        save.save(SaveGuestInput("Eva", -1, false, listOf(SaveGuestInput.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()

        // The parameter is the event id as a String, the same event 1 the guests were saved with.
        val viewModel = GlobalContext.get().get<GuestListHomeViewModel> { parametersOf("1") }
        viewModel.refresh()
        val byGroup = await(viewModel)
        assertEquals(3, byGroup.totalGuests)
        assertEquals(mapOf("Family" to listOf("Ana", "Luis"), "Friends" to listOf("Eva")), names(byGroup) { it.name })

        // Switching tabs regroups the same guests by their answer. Luis's status 2 places him
        // under DECLINED.
        viewModel.setCurrentTab(EventDetailViewType.ATTENDANCE)
        val byAnswer = await(viewModel)
        assertEquals(listOf("Luis"), names(byAnswer) { (it as GuestStatus).status.name }[Guest.Status.DECLINED.name])
    }

    @Test
    fun aRefreshScrollsToTheGuestsOwnRow() {
        val save = GlobalContext.get().get<SaveGuestUseCase>()
        save.save(SaveGuestInput("Ana", -1, false, listOf(SaveGuestInput.Event(1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        save.save(SaveGuestInput("Eva", -1, false, listOf(SaveGuestInput.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()
        val viewModel = GlobalContext.get().get<GuestListHomeViewModel> { parametersOf("1") }
        viewModel.refresh()
        val eva = await(viewModel).groupList.flatMap { it.subItems.orEmpty() }.firstNotNullOf { (it as? GuestItem)?.guest?.takeIf { guest -> guest.name == "Eva" } }

        // Passing Eva's id asks for a position to scroll to.
        viewModel.refresh(false, eva.id, null)
        val content = await(viewModel)
        // Rows are flattened as each group's header followed by its sub-items. For example, with
        // Family [Ana] and then Friends [Eva], the rows are header, Ana, header, Eva, and Eva's
        // row is at index 3.
        val rows = content.groupList.flatMap { listOf<Any>(it) + it.subItems.orEmpty() }
        assertEquals(rows.indexOfFirst { (it as? GuestItem)?.guest?.id == eva.id }, content.scrollToPosition)
    }

    /**
     * Maps each group title to the names of its GuestItem rows. Other kinds of sub-item are
     * dropped, and if two headers share a title, the last one wins.
     */
    private fun names(
        content: GuestListAction.GuestListContent,
        title: (net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup) -> String
    ): Map<String, List<String>> = content.groupList.associate { header ->
        title(header.guestListGroup!!) to header.subItems.orEmpty().filterIsInstance<GuestItem>().mapNotNull { it.guest?.name }
    }

    /**
     * Blocks until viewState holds GuestListContent and returns it.
     */
    private fun await(viewModel: GuestListHomeViewModel): GuestListAction.GuestListContent {
        var content: GuestListAction.GuestListContent? = null
        awaitMain {
            content = (viewModel.viewState.value as? ViewState.Content<*>)?.value as? GuestListAction.GuestListContent
            content != null
        }
        // The value is cleared so the next await cannot return this same content before the view
        // model publishes a new one.
        viewModel.viewState.value = null
        return content!!
    }
}
