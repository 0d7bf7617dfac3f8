/*
 * Models a user's notification preferences as a tree: an email address plus email and push
 * settings. Each setting is split into groups of nullable Boolean flags. Community is declared
 * once under Notifications and used by both channels, so its five flags appear under email and
 * push alike. Null at any level leaves that part unset.
 */
package net.wellavik.core.core_domain_user.domain.entities.notifications

class NotificationsSettingsEntity(
    val email: String? = null,
    val notifications: Notifications? = null
) {

    class Notifications(
        val email: Email? = null,
        val push: Push? = null
    ) {

        class Email(
            val updates: UpdateNotifications? = null,
            val newsletters: Newsletters? = null,
            val community: Community? = null
        ) {

            class UpdateNotifications(
                val canReceiveOnboardingEmail: Boolean? = null
            )

            class Newsletters(
                val newsletterSubscriptionCode: Boolean? = null,
                val canReceiveOffersEmail: Boolean? = null,
                val top5Discussions: Boolean? = null
            )
        }

        class Push(
            val community: Community? = null
        )

        /**
         * Email and Push both refer to this class by its short name. A change here alters the
         * shape of both channels.
         */
        class Community(
            val canReceiveMessagesEmail: Boolean? = null,
            val canReceiveDiscussionRepliesEmail: Boolean? = null,
            val canReceiveAddedAsFriendEmail: Boolean? = null,
            val canReceiveFriendAcceptedEmail: Boolean? = null,
            val canReceiveDiscussionQuotedEmail: Boolean? = null
        )
    }
}
