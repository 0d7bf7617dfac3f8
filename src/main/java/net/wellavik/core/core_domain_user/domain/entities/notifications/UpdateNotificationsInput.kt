/*
 * Gathers the notification flags to change, in a push group and an email group of nullable Boolean
 * vars that can be set one by one after construction. The email group repeats the five community
 * flags and adds the update and newsletter flags found in NotificationsSettingsEntity. The push
 * group therefore has five flags and the email group nine.
 */
package net.wellavik.core.core_domain_user.domain.entities.notifications

class UpdateNotificationsInput(
    val pushNotifications: PushNotifications? = null,
    val emailNotifications: EmailNotifications? = null
) {

    /**
     * The five flags match the Community fields of NotificationsSettingsEntity by name, so values
     * can be copied one to one.
     */
    class PushNotifications(
        var canReceiveMessagesEmail: Boolean? = null,
        var canReceiveDiscussionRepliesEmail: Boolean? = null,
        var canReceiveAddedAsFriendEmail: Boolean? = null,
        var canReceiveFriendAcceptedEmail: Boolean? = null,
        var canReceiveDiscussionQuotedEmail: Boolean? = null
    )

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
