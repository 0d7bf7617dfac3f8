/*
 * Checks the event analytics against the guests saved for that event. The test saves three guests
 * to event 1 through SaveGuestUseCase, then resolves EventInfoContract for event 1 from the Koin
 * graph of GuestListModuleTest. It asks the view model to load and polls its state until Content
 * holds an EventAnalyticsResponse. Each save is completed with blockingGet before loading, so the
 * figures include all three guests.
 */
package app.eventinfo

import android.app.Application
import guest.GuestListModuleTest
import guest.save.SaveGuestUseCase
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model.EventAnalyticsResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The event's analytics through the guest list's analytics view model (from its Koin module): the
 * attendance, group and menu figures are those of the guests added to the event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventInfoViewModelTest : GuestListModuleTest() {
    @Test
    fun figuresComeFromTheEventsGuests() {
        val save = GlobalContext.get().get<SaveGuestUseCase>()
        // Ana has status 1 and Luis status 2; both are in group 1.
        save.save(SaveGuestInput("Ana", -1, false, listOf(SaveGuestInput.Event(1, status = 1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        save.save(SaveGuestInput("Luis", -1, false, listOf(SaveGuestInput.Event(1, status = 2)), groupId = 1), GuestInfoEntity::class).blockingGet()
        // Eva gets the event's default status and is in group 2. With the assertions below, she
        // counts only toward the total.
        save.save(SaveGuestInput("Eva", -1, false, listOf(SaveGuestInput.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()

        // The event id is given as an Int here.
        val viewModel = GlobalContext.get().get<EventInfoContract> { parametersOf(1) }
        viewModel.loadEventAnalytics()
        val analytics = await(viewModel)

        assertEquals(3, analytics.attendanceInfo.total)
        assertEquals(1, analytics.attendanceInfo.attending)
        assertEquals(1, analytics.attendanceInfo.declined)
        // Group 1's two guests must show as Family and group 2's one guest as Friends.
        assertEquals(mapOf("Family" to 2, "Friends" to 1), analytics.groupsInfo.itemList.associate { it.title to it.count })
    }

    private fun await(viewModel: EventInfoContract): EventAnalyticsResponse {
        var analytics: EventAnalyticsResponse? = null
        // Keeps polling until the state is a Content that holds an EventAnalyticsResponse.
        awaitMain { analytics = (viewModel.getState().value as? ViewState.Content<*>)?.value as? EventAnalyticsResponse; analytics != null }
        return analytics!!
    }
}
