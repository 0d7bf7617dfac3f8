package menu

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.wellavik.core.core_domain_user.domain.entities.moremenu.MoreMenuEntity
import net.wellavik.launcher.startDependencyInjection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** The more-menu's use case, from the app's own Koin modules, reads the menu from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreMenuStandInTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        startDependencyInjection(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Koin refuses to start while a global context is running, so each test stops it before
        // the next setUp starts the graph again.
        stopKoin()
        backend.close()
    }

    @Test
    fun menuListsProfileSettingsAndTools() = runBlocking {
        // The use case is called like a function, with false and the entity class. Its menu and
        // user are nullable: a null menu makes the first assertion compare against null and fail.
        val menu = GlobalContext.get().get<MenuUseCase>()(false, MoreMenuEntity::class)
        assertEquals(listOf("Profile", "Settings", "Tools"), menu.menu?.map { it.anchor })
        assertEquals(false, menu.user?.isLogged)
    }
}
