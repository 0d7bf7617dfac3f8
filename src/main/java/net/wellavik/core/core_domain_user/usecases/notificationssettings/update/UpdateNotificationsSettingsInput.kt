/*
 * Describes a notification-settings update as two optional groups of nullable Boolean flags, push
 * and email; any group or flag left out stays null.
 */
package net.wellavik.core.core_domain_user.usecases.notificationssettings.update

import androidx.annotation.Keep

@Keep
class UpdateNotificationsSettingsInput(val pushNotifications: PushNotifications? = null, val emailNotifications: EmailNotifications? = null) {

    @Keep
    class PushNotifications(
        var canReceiveMessagesEmail: Boolean? = null,
        var canReceiveDiscussionRepliesEmail: Boolean? = null,
        var canReceiveAddedAsFriendEmail: Boolean? = null,
        var canReceiveFriendAcceptedEmail: Boolean? = null,
        var canReceiveDiscussionQuotedEmail: Boolean? = null
    )

    /**
     * Repeats the five push flag names and adds four more; every flag is a var, so it can be set
     * after construction.
     */
    @Keep
    class EmailNotifications(
        var canReceiveMessagesEmail: Boolean? = null,
        var canReceiveDiscussionRepliesEmail: Boolean? = null,
        var canReceiveAddedAsFriendEmail: Boolean? = null,
        var canReceiveFriendAcceptedEmail: Boolean? = null,
        var canReceiveDiscussionQuotedEmail: Boolean? = null,
        var canReceiveOnboardingEmail: Boolean? = null,
        var newsletterSubscriptionCode: Boolean? = null,
        var canReceiveOffersEmail: Boolean? = null,
        var top5Discussions: Boolean? = null
    )
}
