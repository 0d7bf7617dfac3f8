package app.usecase.notifications

import net.wellavik.core.core_domain_user.usecases.notificationssettings.update.UpdateNotificationsSettingsInput

/**
 * Updates the notification settings of a given user.
 */
public interface UpdateNotificationsSettingsUseCase {

    /**
     * Updates the notification settings of a given user.
     * @param userId The identifier of the user.
     * @param input The settings that will be updated.
     */
    public suspend operator fun invoke(
        userId: String,
        input: UpdateNotificationsSettingsInput
    )
}
