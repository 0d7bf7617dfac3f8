package widget

import android.appwidget.AppWidgetManager
import android.view.View
import org.robolectric.RuntimeEnvironment
import net.wellavik.launcher.presentation.screens.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.Ids

/**
 * A countdown widget placed on the home screen (under the manifest's MainApplication and its Koin
 * graph) opens the app through its launcher when tapped, flagged as coming from the widget.
 */
@RunWith(RobolectricTestRunner::class)
class CountdownWidgetTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun tapOpensTheLauncher() {
        val application = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(application))

        val id = widgets.createWidget(CountdownSmallWidget::class.java, CountdownSmallWidget().getLayoutId())
        widgets.getViewFor(id).findViewById<View>(Ids.widgetContainer).performClick()

        val opened = shadowOf(application).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, opened.component?.className)
        assertEquals(true, opened.getBooleanExtra("INTENT_EXTRA_OPEN_APP_FROM_WIDGET_SMALL", false))
    }
}
