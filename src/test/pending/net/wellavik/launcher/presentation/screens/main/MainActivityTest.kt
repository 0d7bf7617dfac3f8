package net.wellavik.launcher.presentation.screens.main

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The main screen starts under the manifest's MainApplication (its Koin graph) and shows the tabs
 * HomeTabs creates: home, vendors, planning or menu, inspiration and community.
 * Draft kept outside the test sources until MainActivity compiles (MainScreen -> MainView).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsAndShowsItsTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.headerView.menuModels

        assertEquals(5, tabs.size)
        assertEquals(tabs.size, activity.tabLayout.tabCount)
        tabs.forEachIndexed { index, tab ->
            assertEquals(activity.getString(tab.getTitle()), activity.tabLayout.getTabAt(index)?.text)
        }
        assertEquals(0, activity.tabLayout.selectedTabPosition)
    }
}
