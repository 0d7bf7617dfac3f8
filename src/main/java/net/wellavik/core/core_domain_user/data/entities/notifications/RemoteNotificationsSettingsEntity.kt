/*
 * Holds a user's email address and notification preferences, grouped by channel and topic. Every
 * flag is a nullable Boolean, so absent, true and false are three distinct states.
 */
package net.wellavik.core.core_domain_user.data.entities.notifications

class RemoteNotificationsSettingsEntity(
    val email: String?,
    val notifications: Notifications?
) {

    class Notifications(
        val email: Email?,
        val push: Push?
    ) {

        /**
         * One Community class holds the community flags for both email and push.
         */
        class Community(
            val canReceiveMessagesEmail: Boolean?,
            val canReceiveDiscussionRepliesEmail: Boolean?,
            val canReceiveAddedAsFriendEmail: Boolean?,
            val canReceiveFriendAcceptedEmail: Boolean?,
            val canReceiveDiscussionQuotedEmail: Boolean?
        )

        class Email(
            val updates: UpdateNotifications?,
            val newsletters: Newsletters?,
            val community: Community?
        ) {

            class Newsletters(
                val newsletterSubscriptionCode: Boolean?,
                val canReceiveOffersEmail: Boolean?,
                val top5Discussions: Boolean?
            )

            class UpdateNotifications(
                val canReceiveOnboardingEmail: Boolean?
            )
        }

        class Push(
            val community: Community?
        )
    }
}
