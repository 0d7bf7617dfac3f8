package remindlater

/**
 * Stores the date the user asked to be reminded later.
 */
interface SetRemindMeLaterDateAction {
    fun execute(date: Long)
}
