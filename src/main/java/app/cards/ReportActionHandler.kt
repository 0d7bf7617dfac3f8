/*
 * Report action for a website card. It posts the email link URL as a search query when one exists.
 * It then shows the feedback flag and schedules that flag to turn off again.
 */
package app.cards

import android.os.Handler
import android.os.Looper
import livedata.Event
import app.tools.ToolsUseCaseE
import website.WebsiteCardData

internal class ReportActionHandler(private val card: WebsiteCardData,
                                   private val vm: ToolsUseCaseE,
                                   private val adapter: HomeCardsAdapter)
    : () -> Unit {
    override fun invoke() {
        card.emailLink?.url?.let {
            adapter.postSearchQuery(it)
        }
        vm.feedbackVisible.postValue(Event(true))
        // Each call schedules its own hide event on the main looper, 3000 ms later.
        Handler(Looper.getMainLooper()).postDelayed(
                {
                    vm.feedbackVisible.postValue(Event(false))
                }, 3000
        )
    }
}
