package strings

import net.wellavik.launcher.R

/**
 * The labels of the user roles, as the role pickers show them.
 */
object StringResIds {
    val role_bride = R.string.role_bride
    val role_groom = R.string.role_groom
    val role_relatives = R.string.role_relatives
    val role_guests = R.string.role_guests
    val role_professionals = R.string.role_professionals
    val role_press = R.string.role_press
    val role_bride_planning = R.string.role_bride_planning
    val role_guests_planning = R.string.role_guests_planning
}
